// Stand-in for the drama content SDK's DPSdkConfig (start options), written from its callers.
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    /**
     * Only the debug flag is kept, whereas the SDK's builder takes further options.
     */
    private final boolean debug;

    private DPSdkConfig(Builder b) {
        debug = b.debug;
    }

    /** In debug mode the SDK logs each request and its answer. */
    public boolean isDebug() {
        return debug;
    }

    public static final class Builder {
        private boolean debug;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
