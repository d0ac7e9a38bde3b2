/*
 * Captures a generic type at run time from an anonymous subclass; for example, new
 * TypeToken<List<String>>(){} gives type List<String> and rawType List. The fields are filled
 * during construction from getClass(). Equality and hashing follow the canonicalized type, so two
 * tokens for the same type are equal.
 */
package typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    final Type type = resolveTypeArgument(getClass());
    final Class<? super T> rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    final int hash = type.hashCode();

    protected TypeToken() {
    }

    static Type resolveTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A subclass that gives no type argument has a plain Class as its superclass, so
        // construction fails here.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        return $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && $Gson$Types.equals(this.type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
