/*
 * Picks one of six category background drawables at random.
 */
package com.peldadex.manager.ui.home.incomeexpend;

import com.peldadex.manager.R;

import java.util.Random;

public class IncomeExpendUtils {

    private final static int[] BACKGROUND_RESOURCE = new int[]{
            R.drawable.shape_income_category_1_bg,
            R.drawable.shape_income_category_2_bg,
            R.drawable.shape_income_category_3_bg,
            R.drawable.shape_income_category_4_bg,
            R.drawable.shape_income_category_5_bg,
            R.drawable.shape_income_category_6_bg
    };

    public static int getRandomColor() {
        int index = new Random().nextInt(6);
        // nextInt(6) yields 0 to 5, which falls inside the six-entry array; the fallback to the
        // first entry applies only if the array held fewer than six. The result is a drawable
        // resource id.
        return (index >= 0 && index < BACKGROUND_RESOURCE.length) ? BACKGROUND_RESOURCE[index] : BACKGROUND_RESOURCE[0];
    }

}
