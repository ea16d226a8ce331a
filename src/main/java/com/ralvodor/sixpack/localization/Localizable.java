/*
 * Looks up string resources by name at runtime. getIdentifier resolves the name in the app package
 * and returns 0 when the name is unknown, in which case getString throws
 * Resources.NotFoundException.
 */
package com.ralvodor.sixpack.localization;

import android.content.Context;
import android.content.res.Resources;

public class Localizable {

    public static String getLocale(Context context, String string){
        Resources resources = context.getResources();
        int res_id = resources.getIdentifier(string,
                "string", context.getPackageName());
        return resources.getString(res_id);
    }

    public static String getLocaleNameExerciseString(Context context, int id){
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("exerciseName" + id, "string",
                context.getPackageName());
        return resources.getString(resId);
    }
}
