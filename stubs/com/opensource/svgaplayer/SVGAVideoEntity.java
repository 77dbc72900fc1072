package com.opensource.svgaplayer;

/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity (SVGAPlayer is not served). It holds the bytes of the parsed SVGA file;
 * the frames are not decoded here, so it plays as one plain frame for its duration.
 */
public class SVGAVideoEntity {
    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
