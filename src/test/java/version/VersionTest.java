/*
 * Checks Version: its dotted string form, equality and hash with DEFAULT, ordering by component,
 * the 0 to 255 range of each component, and the message and top stack frame of a null compareTo.
 */
package version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    @Test
    public void versionsCompareByTheirComponents() {
        Version version = new Version(1, 4, 10);
        assertEquals("1.4.10", version.toString());
        // DEFAULT must equal 1.4.10 in both equals and hashCode.
        assertEquals(Version.DEFAULT, version);
        assertEquals(Version.DEFAULT.hashCode(), version.hashCode());
        assertTrue(version.compareTo(new Version(1, 5, 0)) < 0);
        assertTrue(version.compareTo(new Version(1, 4, 9)) > 0);
        // The first component decides the order first, so 2.0.0 is greater than 1.255.255.
        assertTrue(new Version(2, 0, 0).compareTo(new Version(1, 255, 255)) > 0);
        assertNotEquals(version, new Version(1, 4, 11));
        assertNotEquals(version, "1.4.10");
    }

    @Test
    public void componentsStayWithin0To255() {
        new Version(255, 255, 255);
        // Each row puts exactly one component just outside 0 to 255.
        for (int[] components : new int[][]{{256, 0, 0}, {0, -1, 0}, {0, 0, 256}}) {
            assertThrows(IllegalArgumentException.class, () -> new Version(components[0], components[1], components[2]));
        }
    }

    @Test
    public void comparingWithNullNamesTheMethodAndParameter() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> Version.DEFAULT.compareTo(null));
        assertEquals("Parameter specified as non-null is null: method version.Version.compareTo, parameter other",
                e.getMessage());
        // The top stack frame must be compareTo itself, not a helper that threw the exception for
        // it.
        assertEquals("compareTo", e.getStackTrace()[0].getMethodName());
    }
}
