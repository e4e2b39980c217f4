// Stand-in for ML Kit's text recognition entry point (com.google.mlkit:text-recognition; the real
// class is on the class path but its recognizer is native code, and it needs Play services, so it
// cannot run under Robolectric). It stands in for the device-side engine: the text of the next
// picture is the text given to setPictureText (e.g. by a test, beside the picture it returns as the
// camera's result) or, when none was given, the system property stub.ocr.text; each line becomes a
// line of one block, each word an element. With no text given, nothing is recognised.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextRecognition {
    private static volatile String pictureText = null;

    private TextRecognition() {
    }

    /** Stand-in only: the text written on the next picture (null: none given). */
    public static void setPictureText(String text) {
        pictureText = text;
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new Recognizer();
    }

    static Text read() {
        String given = pictureText != null ? pictureText : System.getProperty("stub.ocr.text", "");
        List<Text.Line> lines = new ArrayList<>();
        for (String line : given.split("\n")) {
            List<Text.Element> elements = new ArrayList<>();
            for (String word : line.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    elements.add(new Text.Element(word, new Rect(), Collections.emptyList(), "und", (Matrix) null, 1f, 0f, Collections.emptyList()));
                }
            }
            if (!elements.isEmpty()) {
                lines.add(new Text.Line(line.trim(), new Rect(), Collections.emptyList(), "und", (Matrix) null, elements, 0f, 1f));
            }
        }
        List<Text.TextBlock> blocks = new ArrayList<>();
        if (!lines.isEmpty()) {
            blocks.add(new Text.TextBlock(given.trim(), new Rect(), Collections.emptyList(), "und", (Matrix) null, lines));
        }
        return new Text(given.trim(), blocks);
    }

    private static final class Recognizer implements TextRecognizer {
        @Override
        public Task<Text> process(InputImage image) {
            return Tasks.forResult(read());
        }

        @Override
        public Task<Text> process(MlImage image) {
            return Tasks.forResult(read());
        }

        @Override
        public Task<Text> process(Bitmap bitmap, int rotationDegrees) {
            return Tasks.forResult(read());
        }

        @Override
        public Task<Text> process(Image image, int rotationDegrees) {
            return Tasks.forResult(read());
        }

        @Override
        public Task<Text> process(Image image, int rotationDegrees, Matrix matrix) {
            return Tasks.forResult(read());
        }

        @Override
        public Task<Text> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            return Tasks.forResult(read());
        }

        @Override
        public int getDetectorType() {
            return TYPE_TEXT_RECOGNITION;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
        }
    }
}
