package cn.melnotec.app.cunfeng.utils.ngqiniu.utils;

public final class StringUtils {

    /**
     * Joins the items with sep between them; a null array gives null.
     */
    public static String join(String[] array, String sep) {
        if (array == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }
}
