/*
 * Models a parsed MP4 atom tree. Each atom carries its four-byte type as an int; container atoms
 * hold child leaves and child containers in separate lists, and leaf atoms hold their payload in a
 * ByteReader. The lookups scan one list in order and return the first child of the requested type,
 * or null.
 */
package media.mp4;

import util.ByteReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Atom {

    public final int type;

    public Atom(int type) {
        this.type = type;
    }

    public static final class ContainerAtom extends Atom {

        public final long startTime;
        /**
         * Children are kept apart by kind, so a type must be looked up in the right list; getLeaf
         * never finds a container.
         */
        public final List<LeafAtom> leaves;
        public final List<ContainerAtom> containers;

        public ContainerAtom(int type, long startTime) {
            super(type);
            this.startTime = startTime;
            leaves = new ArrayList<>();
            containers = new ArrayList<>();
        }

        /**
         * With duplicate types, the first one added wins; no match yields null, so callers must
         * check for null.
         */
        public ContainerAtom getContainer(int type) {
            int size = containers.size();
            for (int i = 0; i < size; i++) {
                ContainerAtom atom = containers.get(i);
                if (atom.type == type) {
                    return atom;
                }
            }
            return null;
        }
        public LeafAtom getLeaf(int type) {
            int size = leaves.size();
            for (int i = 0; i < size; i++) {
                LeafAtom atom = leaves.get(i);
                if (atom.type == type) {
                    return atom;
                }
            }
            return null;
        }
        @Override
        public String toString() {
            // Leaves print only their type through the base toString, while containers recurse, so
            // printing the root dumps the whole container tree.
            return Atom.typeToString(type) + " leaves: " + Arrays.toString(leaves.toArray()) + " containers: " + Arrays.toString(containers.toArray());
        }
    }


    public static final class LeafAtom extends Atom {

        public final ByteReader data;

        public LeafAtom(int type, ByteReader data) {
            super(type);
            this.data = data;
        }
    }

    // turns a four-byte atom type into its four characters
    public static String typeToString(int type) {
        // Each shifted byte is masked to 0-255 before the char cast, highest byte first; for
        // example 0x41424344 gives ABCD.
        return "" + (char) (type >> 24 & 255) + (char) (type >> 16 & 255) + (char) (type >> 8 & 255) + (char) (type & 255);
    }

    @Override
    public String toString() {
        return typeToString(type);
    }
}
