/*
 * Checks that an anonymous TypeToken subclass captures its type argument in toString, rawType,
 * equals and hashCode, and that creating a raw subclass fails with a fixed message.
 */
package typetoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.List;
import java.util.Set;

public class TypeTokenTest {

    @Test
    public void capturesTheTypeArgument() {
        TypeToken<List<String>> token = new TypeToken<List<String>>() {};
        assertEquals("java.util.List<java.lang.String>", token.toString());
        assertEquals(List.class, token.rawType);
        // Two distinct anonymous classes compare equal, so equality follows the captured type, not
        // the class.
        assertEquals(new TypeToken<List<String>>() {}, token);
        assertEquals(new TypeToken<List<String>>() {}.hashCode(), token.hashCode());
        assertNotEquals(new TypeToken<Set<String>>() {}, token);
    }

    @SuppressWarnings("rawtypes")
    @Test
    public void rawSubclassHasNoType() {
        try {
            new TypeToken() {};
            fail();
        } catch (RuntimeException expected) {
            assertEquals("Missing type parameter.", expected.getMessage());
        }
    }
}
