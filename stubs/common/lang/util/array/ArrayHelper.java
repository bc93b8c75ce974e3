// Stand-in for common.lang.util.array.ArrayHelper of an unidentified utility library (not served).
package common.lang.util.array;

public class ArrayHelper {
    /** A new array: the elements of array (none when null) followed by element. */
    public static String[] append(String[] array, String element) {
        int length = array == null ? 0 : array.length;
        String[] result = new String[length + 1];
        if (array != null) {
            System.arraycopy(array, 0, result, 0, length);
        }
        result[length] = element;
        return result;
    }
}
