/*
 * Only a container for the Block record that lets ResumableIO resume: each Block is immutable, and
 * a later upload skips any index present in its list.
 */
package com.zenbefen.android.factory.compqiniustorages.resumableio;

/**
 * The blocks of a resumable upload.
 */
public class SliceUploadTask {

    /** a stored block: its index, the server's context for it, its length and the host that holds it */
    public static class Block {
        private final int idx;
        /**
         * Set by ResumableIO to the key and the index joined by a colon, e.g. "a.jpg:2".
         */
        private final String ctx;
        private final long length;
        private final String host;

        public Block(int idx, String ctx, long length, String host) {
            this.idx = idx;
            this.ctx = ctx;
            this.length = length;
            this.host = host;
        }

        public int getIdx() {
            return idx;
        }

        public String getCtx() {
            return ctx;
        }

        public long getLength() {
            return length;
        }

        public String getHost() {
            return host;
        }
    }
}
