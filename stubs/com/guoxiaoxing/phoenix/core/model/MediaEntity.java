package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

/**
 * Stand-in for the Phoenix picker's MediaEntity (com.github.guoxiaoxing:phoenix is not served): a picked file.
 * Nothing is compressed or edited here, so its final path is the picked file's own.
 */
public class MediaEntity implements Serializable {
    private String localPath;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getFinalPath() {
        return localPath;
    }

    public static class Builder {
        private final MediaEntity entity = new MediaEntity();

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
