package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for JsonConverter: subclass it anonymously, as in
 * {@code new bon<ArrayList<AppInfo>>() {}.a_4()}.
 */
public abstract class bon<T> {

    /**
     * The type argument given to the anonymous subclass.
     */
    public Type a_4() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
