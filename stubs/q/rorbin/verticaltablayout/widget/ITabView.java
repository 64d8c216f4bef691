// Stand-in for VerticalTabLayout (not served by any registry): holds TabTitle, the text, colours
// and size of a tab's title, made with TabTitle.Builder.
package q.rorbin.verticaltablayout.widget;

import android.graphics.Color;

/**
 * This stub's interface holds only the title; the library's ITabView also describes a tab's icon
 * and badge.
 */
public interface ITabView {

    class TabTitle {
        final String content;
        final int colorSelected;
        final int colorNormal;
        final int textSizeSp;

        private TabTitle(Builder builder) {
            content = builder.content;
            colorSelected = builder.colorSelected;
            colorNormal = builder.colorNormal;
            textSizeSp = builder.textSizeSp;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = Color.BLACK;
            private int colorNormal = Color.GRAY;
            private int textSizeSp = 16;

            public Builder() {
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            /** Size in sp. */
            public Builder setTextSize(int sizeSp) {
                this.textSizeSp = sizeSp;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
