/*
 * Decodes a buffer into an EntryCollection, using the type fixed at construction to choose the
 * format. Type 0 walks an application information table section bit by bit and joins each
 * application's host and path into an AitEntry. It returns null when the table id is wrong or when
 * no application has both parts. Any other type reads one MessageEntry with readEntry over the
 * buffer's backing array up to its limit.
 */
package app.subtitle;

import encoding.BaseBindingFragment;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import message.MessageEntry;

import metadata.ActivityHolder;
import metadata.EntryCollection;
import metadata.HobbyItemClickListener;

import parsing.ByteReader;

import skinattr.BufferDecoder;

import bits.BitReader;

/**
 * PayloadDecoder decodes a buffer depending on its type:
 *
 *  - type 0: an application information table section (table id 0x74),
 *     producing one {@link AitEntry} per application with a complete URL.
 *  - any other type: a single entry read by {@link #readEntry}.
 */
public final class PayloadDecoder extends BufferDecoder {
    public final int type;

    public PayloadDecoder(int type) {
        this.type = type;
    }

    /**
     * Reads two strings and two longs in that order, then copies every byte left between the
     * reader's position and its limit as the payload; calling getClass on each string throws a
     * NullPointerException if it came back null.
     */
    public static MessageEntry readEntry(ByteReader reader) {
        String text = reader.readString();
        text.getClass();
        String logoUrl = reader.readString();
        logoUrl.getClass();
        long start = reader.readLong();
        long end = reader.readLong();
        byte[] payload = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
        return new MessageEntry(text, logoUrl, start, end, payload);
    }

    @Override
    public EntryCollection decode(ActivityHolder input, ByteBuffer entry) {
        byte[] payload;
        switch (this.type) {
            case 0:
                if (entry.get() != 0x74) return null;
                BitReader tag = new BitReader(entry.array(), entry.limit());
                tag.skipBits(12);
                int sectionLength = tag.readBits(12);
                // The section length counts the bytes after the length field, and subtracting 4
                // leaves out the section's last four bytes; for a length of 100 read with the
                // reader at byte 3, sectionEnd is 99.
                int sectionEnd = (sectionLength + tag.getBytePosition()) - 4;
                tag.skipBits(44);
                // After a fixed run of header bits, the common descriptors are skipped whole by
                // their 12-bit length, so the loop below starts at the first application.
                int commonLength = tag.readBits(12);
                tag.skipBytes(commonLength);
                // These 16 bits precede the first application and are not used; the application
                // loop is bounded by sectionEnd instead.
                tag.skipBits(16);
                ArrayList urls = new ArrayList();
                while (tag.getBytePosition() < sectionEnd) {
                    // Each application starts with 48 skipped bits, then an 8-bit control code, 4
                    // skipped bits and a 12-bit length for its descriptors.
                    tag.skipBits(48);
                    int controlCode = tag.readBits(8);
                    tag.skipBits(4);
                    int descriptorsLength = tag.readBits(12);
                    int descriptorsEnd = tag.getBytePosition() + descriptorsLength;
                    // Reset for each application so that one application's host or path never
                    // carries over to the next.
                    String host = null;
                    String path = null;
                    while (tag.getBytePosition() < descriptorsEnd) {
                        int descriptorTag = tag.readBits(8);
                        int descriptorLength = tag.readBits(8);
                        int descriptorEnd = descriptorLength + tag.getBytePosition();
                        // Only tag 2 with subtype 3 and tag 21 are read; any other descriptor is
                        // passed over by the jump to descriptorEnd.
                        if (descriptorTag == 2) {
                            int subtype = tag.readBits(16);
                            tag.skipBits(8);
                            switch (subtype) {
                                case 3:
                                    // Each pass reads a length-prefixed host and then skips a
                                    // counted list of length-prefixed extensions; when several
                                    // hosts fit in one descriptor, the last one wins.
                                    while (tag.getBytePosition() < descriptorEnd) {
                                        int hostLength = tag.readBits(8);
                                        Charset charset = BaseBindingFragment.CHARSET;
                                        byte[] hostBytes = new byte[hostLength];
                                        tag.readBytes(hostBytes, hostLength);
                                        host = new String(hostBytes, charset);
                                        int extensionCount = tag.readBits(8);
                                        for (int j = 0; j < extensionCount; j++)
                                            tag.skipBytes(tag.readBits(8));
                                    }
                                    break;
                            }
                        } else if (descriptorTag == 21) {
                            Charset charset = BaseBindingFragment.CHARSET;
                            byte[] pathBytes = new byte[descriptorLength];
                            tag.readBytes(pathBytes, descriptorLength);
                            path = new String(pathBytes, charset);
                        }
                        // Jumping to the recorded end, given in bits, keeps the reader aligned
                        // even when a descriptor was skipped or only partly read.
                        tag.setPosition(descriptorEnd * 8);
                    }
                    tag.setPosition(descriptorsEnd * 8);
                    // Applications missing either part are dropped; the URL is the host with the
                    // path appended unchanged.
                    if (host == null || path == null) continue;
                    String url = host.concat(path);
                    urls.add(new AitEntry(controlCode, url));
                }
                // An empty result gives null rather than an empty collection.
                return urls.isEmpty() ? null : new EntryCollection(urls);
            default:
                // Every type other than 0 lands here.
                payload = entry.array();
                int limit = entry.limit();
                HobbyItemClickListener[] entries = { readEntry(new ByteReader(payload, limit)) };
                return new EntryCollection(entries);
        }
    }
}
