package org.libpag;

/**
 * Stand-in for libpag's PAGScaleMode (see PAGView: the served libpag renders in native code);
 * the same constants, which the stand-in view takes and ignores.
 */
public class PAGScaleMode {
    public static final int None = 0;
    public static final int Stretch = 1;
    public static final int LetterBox = 2;
    public static final int Zoom = 3;
}
