/*
 * Reads emoji metadata out of a font buffer and indexes it for lookup and drawing. create walks
 * the font's table directory to the meta table, then to its emoji entry, and wraps that data in a
 * MetadataList. The constructor then builds a codepoint trie from every metadata item. It also
 * fills a char buffer holding each emoji's id in two slots per index, which spans read alongside
 * the typeface when drawing.
 */
package emoji;

import android.graphics.Typeface;
import android.util.SparseArray;

import fontdata.MetadataList;
import util.FragmentResults;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EmojiCompat {
    public final MetadataList metadata;
    public final Node root;
    public final char[] emojiChars;
    public final Typeface typeface;

    public EmojiCompat(Typeface typeface, MetadataList metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
        this.root = new Node(1 << 10);
        // Two chars per entry let a supplementary id fit as a surrogate pair; drawing reads two
        // chars starting at index*2.
        this.emojiChars = new char[metadata.listLength() * 2];
        for (int i = 0, n = metadata.listLength() ; i < n; i++) {
            final EmojiMetadata emoji = new EmojiMetadata(this, i);
            Character.toChars(emoji.getId(), this.emojiChars, i * 2);
            // An empty codepoint sequence is rejected, because put reads at least the first
            // codepoint.
            final boolean validLength = emoji.getCodepointsLength() > 0;
            FragmentResults.checkArgument(validLength, "invalid metadata codepoint length");
            root.put(emoji, 0, emoji.getCodepointsLength() - 1);
        }
    }

    public static EmojiCompat create(Typeface typeface, ByteBuffer byteBuffer) throws IOException {
        // Works on a duplicate so the caller's buffer position stays as it was; the duplicate
        // shares the same bytes.
        ByteBuffer copy = byteBuffer.duplicate();
        copy.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) copy).position(copy.position() + 4);
        // The table count is read as unsigned 16 bits, and a count above 100 is treated as
        // unreadable.
        int tableCount = copy.getShort() & 65535;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) copy).position(copy.position() + 6);
        long metaOffset = -1L;
        // Each table record is 16 bytes: tag, 4 skipped bytes, unsigned offset, 4 skipped bytes.
        // The search stops at the first matching tag.
        for (int i = 0; i < tableCount; i++) {
            int tableTag = copy.getInt();
            ((Buffer) copy).position(copy.position() + 4);
            long tableOffset = ((long) copy.getInt()) & 4294967295L;
            ((Buffer) copy).position(copy.position() + 4);
            // "meta" table
            if (1835365473 == tableTag) {
                metaOffset = tableOffset;
                break;
            }
        }
        if (metaOffset != -1) {
            ((Buffer) copy).position((int) (((long) copy.position()) + (metaOffset - ((long) copy.position()))));
            ((Buffer) copy).position(copy.position() + 12);
            long entryCount = ((long) copy.getInt()) & 4294967295L;
            // Each entry is 12 bytes: a tag, an unsigned offset relative to the meta table, and a
            // length that is read and ignored. The first matching entry is returned. With no meta
            // table or no matching entry, an IOException is thrown.
            for (int i2 = 0; i2 < entryCount; i2++) {
                int entryTag = copy.getInt();
                long entryOffset = ((long) copy.getInt()) & 4294967295L;
                copy.getInt();
                // only the "Emji" and "emji" entries hold the emoji metadata
                if (1164798569 != entryTag && 1701669481 != entryTag) {
                    continue;
                }
                ((Buffer) copy).position((int) (entryOffset + metaOffset));
                MetadataList createFromByteBuffer = new MetadataList();
                copy.order(ByteOrder.LITTLE_ENDIAN);
                // The metadata is little-endian and starts with a relative offset to its root, so
                // a value of 12 read at position 200 places the list at 212.
                int position = (copy.getInt(copy.position()) + copy.position());
                createFromByteBuffer.position = position;
                createFromByteBuffer.buffer = copy;
                EmojiCompat emojiCompat = new EmojiCompat(typeface, createFromByteBuffer);
                return emojiCompat;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    public static class Node {
        public final SparseArray<Node> children;
        public EmojiMetadata metadata;
        public Node() {
            this.children = new SparseArray<>(1);
        }

        public Node(int deafultSize) {
            this.children = new SparseArray<>(deafultSize);
        }

        /**
         * Walks codepoints i..end, creating missing children, and stores the metadata on the node
         * for the last codepoint. For codepoints [A, B] with end 1, this creates root→A→B and sets
         * B's metadata; a repeated sequence overwrites the earlier metadata.
         */
        public void put(EmojiMetadata emoji, int i, int end) {
            Node child = children.get(emoji.getCodepointAt(i));
            if (child == null) {
                child = new Node();
                children.put(emoji.getCodepointAt(i), child);
            }
            if (end <= i) {
                child.metadata = emoji;
            } else {
                child.put(emoji, i + 1, end);
            }
        }
    }
}
