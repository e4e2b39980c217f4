package app.welneto;

import coil.EventListener;
import coil.request.ImageRequest;

public abstract class EventListenerDefaults {
    static {
        // Reads the factory companion when this class is initialized.
        EventListener.Factory.Companion companion = EventListener.Factory.Companion;
    }

    /**
     * Ignores the request and always returns the shared EventListener.NONE, so every request gets
     * the same listener instance.
     */
    public static EventListener create(ImageRequest imageRequest) {
        return EventListener.NONE;
    }
}
