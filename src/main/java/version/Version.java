/*
 * Immutable three-part version that checks each component is in 0..255 and packs the three into
 * one int used for ordering, equality and hashing; toString rebuilds the dotted form from the
 * separate fields.
 */
package version;

import version.util.Preconditions;

/**
 * A version made of three components, each in the range 0..255.
 */
public final class Version implements Comparable<Version> {

    public static final Version DEFAULT = new Version(1, 4, 10);

    private final int major;
    private final int minor;
    private final int patch;
    private final int encoded;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.encoded = encode(major, minor, patch);
    }

    private int encode(int major, int minor, int patch) {
        boolean valid = !(major < 0 || major > 0xFF || minor < 0 || minor > 0xFF || patch < 0 || patch > 0xFF);
        if (!valid) {
            throw new IllegalArgumentException(
                "Version components are out of range: " + major + "." + minor + "." + patch
            );
        } else {
            // Each component gets its own byte: 1.4.10 encodes to 65536 + 1024 + 10 = 66570, so
            // comparing encodings orders by major, then minor, then patch.
            return (major << 16) + (minor << 8) + patch;
        }
    }


    @Override
    public int compareTo(Version other) {
        Preconditions.checkNotNull(other,"other");
        // Encodings stay below 2^24, so this difference cannot overflow and its sign alone gives
        // the ordering; a null argument throws a NullPointerException naming this method.
        return encoded - other.encoded;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            Version otherVersion = other instanceof Version ? (Version)other : null;
            if (otherVersion != null) {
                return encoded == otherVersion.encoded;
            } else {
                return false;
           }
        }
    }

    @Override
    public int hashCode() {
        return encoded;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
