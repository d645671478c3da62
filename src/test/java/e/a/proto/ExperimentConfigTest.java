/*
 * Checks the ExperimentConfig protobuf message through the parser of its default instance: field 1
 * round-trips as bytes, decides equality, and rejects input that is not UTF-8.
 */
package e.a.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import org.junit.Test;

import java.lang.reflect.Field;

public class ExperimentConfigTest {
    /**
     * The default instance is a private static field of the message class, so it is read through
     * reflection.
     */
    private static ExperimentConfig defaultInstance() throws ReflectiveOperationException {
        Field field = ExperimentConfig.class.getDeclaredField("DEFAULT_INSTANCE");
        field.setAccessible(true);
        return (ExperimentConfig) field.get(null);
    }

    @Test
    public void field1IsReadAndWritten() throws Exception {
        Parser<ExperimentConfig> parser = defaultInstance().getParserForType();
        // Tag 0x0A is field 1 with wire type 2, since (1 << 3) | 2 = 10. It is followed by the
        // length 3 and the three bytes of "abc".
        byte[] bytes = {0x0A, 0x03, 'a', 'b', 'c'};
        ExperimentConfig config = parser.parseFrom(bytes);
        assertArrayEquals(bytes, config.toByteArray());
        assertEquals(config, parser.parseFrom(bytes));
        assertNotEquals(config, parser.parseFrom(new byte[]{0x0A, 0x01, 'x'}));
        // An empty field 1 is not written, so the default instance encodes to zero bytes.
        assertEquals(0, defaultInstance().toByteArray().length);
    }

    @Test
    public void field1MustBeUtf8() throws Exception {
        Parser<ExperimentConfig> parser = defaultInstance().getParserForType();
        // 0xFF never occurs in valid UTF-8, so parsing the one-byte string must throw.
        assertThrows(InvalidProtocolBufferException.class, () -> parser.parseFrom(new byte[]{0x0A, 0x01, (byte) 0xFF}));
    }
}
