package com.taldario.natural_remedies.common;

/**
 * URLs of the image service that resizes, blurs and converts stored pictures on request:
 * get() names the source picture and its effects, build() the size and format to return.
 */
public class _CloudImage {

    private static final String HOST = "http://cloudimage.app.example/v1/natural_remedies/";

    /**
     * The source: a storage (e.g. "s3"), its bucket and the file. A blur above 0 asks for the
     * picture blurred by that radius.
     */
    public static String get(String source, String bucket, String filename, int blur) {
        String path = source + "/" + bucket + "/" + filename;
        if (blur > 0) {
            path = path + "/blur/" + blur;
        }
        return path;
    }

    /**
     * The final URL: size as "WIDTHxHEIGHT" (0 keeps the ratio), and the output format taken from
     * the extension of output, e.g. "out.webp" gives "/get/500x500.webp".
     */
    public static String build(String size, String output, String source) {
        String extension = output.substring(output.lastIndexOf('.'));
        return HOST + source + "/get/" + size + extension;
    }
}
