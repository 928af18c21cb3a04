// Build step: points the class files under the given folders from the old Android support
// library at AndroidX (what the Android build's jetifier does for a support-library AAR).
// Only the constant pool's UTF-8 entries change. Usage: java Jetify.java <folder>...
import java.io.*;
import java.nio.file.*;
import java.util.*;

public class Jetify {
    /**
     * Order matters, because map applies every pair in turn: the ViewPager pair must come before
     * the general v4/view/ pair, or "android/support/v4/view/ViewPager" would become
     * "androidx/core/view/ViewPager" and no longer match.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            try (var files = Files.walk(Paths.get(dir))) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    // Each .class file is overwritten in place; a second run changes nothing,
                    // since no replacement contains an old prefix.
                    Files.write(p, rewrite(Files.readAllBytes(p)));
                }
            }
        }
    }

    static byte[] rewrite(byte[] in) throws IOException {
        var src = new DataInputStream(new ByteArrayInputStream(in));
        var buf = new ByteArrayOutputStream();
        var out = new DataOutputStream(buf);
        out.writeInt(src.readInt());
        out.writeInt(src.readInt());
        // The pool count is one more than its slots, so indices run from 1 to count - 1.
        int count = src.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = src.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // Only UTF-8 entries are rewritten; writeUTF writes the new length prefix itself.
                case 1 -> out.writeUTF(map(src.readUTF()));
                // Each other tag copies exactly its entry's size so the stream stays aligned; an
                // unknown tag throws, since its size is unknown.
                case 7, 8, 16, 19, 20 -> out.writeShort(src.readUnsignedShort());
                case 15 -> { out.writeByte(src.readUnsignedByte()); out.writeShort(src.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(src.readInt());
                // Long and double entries take two slots, so i skips the second.
                case 5, 6 -> { out.writeLong(src.readLong()); i++; }
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // The rest of the class refers to the pool by index, and indices are unchanged, so it is
        // copied as is.
        src.transferTo(out);
        return buf.toByteArray();
    }

    static String map(String s) {
        for (String[] m : MAP) s = s.replace(m[0], m[1]);
        return s;
    }
}
