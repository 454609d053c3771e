// Stand-in for cn.lightsky.infiniteindicator (not served here): the settings InfiniteIndicator.init takes.
package cn.lightsky.infiniteindicator;

import android.view.Gravity;

public class IndicatorConfiguration {

    public enum IndicatorPosition { Center_Bottom }

    final ImageLoader imageLoader;
    final boolean stopWhileTouch;
    final int direction;
    final boolean loop;
    final OnPageClickListener onPageClickListener;
    final IndicatorPosition position;

    private IndicatorConfiguration(Builder builder) {
        imageLoader = builder.imageLoader;
        stopWhileTouch = builder.stopWhileTouch;
        direction = builder.direction;
        loop = builder.loop;
        onPageClickListener = builder.onPageClickListener;
        position = builder.position;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private boolean stopWhileTouch;
        private int direction = Gravity.START;
        private boolean loop = true;
        private OnPageClickListener onPageClickListener;
        private IndicatorPosition position;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder isStopWhileTouch(boolean stopWhileTouch) {
            this.stopWhileTouch = stopWhileTouch;
            return this;
        }

        /** Where auto-scroll moves the pages: START/LEFT brings the next page in, END/RIGHT the previous one. */
        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder isLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder onPageClickListener(OnPageClickListener onPageClickListener) {
            this.onPageClickListener = onPageClickListener;
            return this;
        }

        public Builder position(IndicatorPosition position) {
            this.position = position;
            return this;
        }

        public IndicatorConfiguration build() {
            if (imageLoader == null) {
                throw new IllegalStateException("IndicatorConfiguration needs an imageLoader");
            }
            return new IndicatorConfiguration(this);
        }
    }
}
