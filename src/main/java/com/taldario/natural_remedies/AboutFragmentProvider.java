/*
 * Holds a Fragment_About and a numeric selector, and on invoke forwards the fragment to one static
 * opener on Fragment_About$onViewCreated$1, returning whatever that opener returns. The selector
 * is fixed at construction, so one instance always runs the same action.
 */
package com.taldario.natural_remedies;

import kotlin.jvm.functions.Function0;

public final class AboutFragmentProvider implements Function0 {
    public final int $id;
    public final Fragment_About about;

    public AboutFragmentProvider(Fragment_About fragment_About, int n) {
        this.$id = n;
        this.about = fragment_About;
    }

    @Override
    public final Object invoke() {
        // Ids 1 to 4 pick website, Facebook, Instagram and Twitter, and 0 drops out of the switch
        // to the email opener below. Any other value, such as 5 or -1, reaches default and opens
        // YouTube, because default applies only when no case label matches, wherever it sits in
        // the switch.
        switch (this.$id) {
            default: {
                return Fragment_About$onViewCreated$1.openYoutube(this.about);
            }
            case 4: {
                return Fragment_About$onViewCreated$1.openTwitter(this.about);
            }
            case 3: {
                return Fragment_About$onViewCreated$1.openInstagram(this.about);
            }
            case 2: {
                return Fragment_About$onViewCreated$1.openFacebook(this.about);
            }
            case 1: {
                return Fragment_About$onViewCreated$1.openWebsite(this.about);
            }
            case 0: 
        }
        return Fragment_About$onViewCreated$1.openEmail(this.about);
    }
}
