// Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background:core), not served by any
// registry here. Builds a real GradientDrawable; selected/unselected colour pairs become colour
// state lists on it, so the drawable follows the view's selected state.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private static final int[][] SELECTED_STATES = {{android.R.attr.state_selected}, {}};

        private ColorStateList solid;
        private ColorStateList stroke;
        private float strokeWidth;
        private float cornersRadius;

        public Builder setSolidColor(int color) {
            solid = ColorStateList.valueOf(color);
            return this;
        }

        public Builder setSelectedSolidColor(int selectedColor, int unSelectedColor) {
            solid = new ColorStateList(SELECTED_STATES, new int[]{selectedColor, unSelectedColor});
            return this;
        }

        public Builder setStrokeColor(int color) {
            stroke = ColorStateList.valueOf(color);
            return this;
        }

        public Builder setSelectedStrokeColor(int selectedColor, int unSelectedColor) {
            stroke = new ColorStateList(SELECTED_STATES, new int[]{selectedColor, unSelectedColor});
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornersRadius);
            if (solid != null) {
                drawable.setColor(solid);
            }
            if (stroke != null && strokeWidth > 0) {
                drawable.setStroke(Math.round(strokeWidth), stroke);
            }
            return drawable;
        }
    }
}
