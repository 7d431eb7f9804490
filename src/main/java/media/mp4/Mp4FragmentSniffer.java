/*
 * Decides from the leading bytes of an input whether it is a recognized MP4, and whether it is
 * fragmented, by peeking at atom headers without consuming input. It walks top-level atoms within
 * a 4096-byte window, which a moov atom extends by its size. The ftyp brands are checked against
 * knownBrands and a 3gp prefix, and the walk stops at the first moof or mvex. It returns true only
 * when a brand matched and the fragmented flag equals checkIsFragmented.
 */
package media.mp4;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import cache.Cache;
import extractor.PeekableInput;
import player.ParsingException;
import source.AssetSource;
import source.ContentSource;
import source.HttpSource;
import source.SourceException;
import source.SourceReadException;
import source.UdpSource;
import util.ByteReader;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public final class Mp4FragmentSniffer {

    /**
     * Brand ints accepted besides the 3gp family; each brand read from the ftyp atom is compared
     * against them by a linear scan.
     */
    public static final int[] knownBrands;

    static {
        knownBrands = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1635148593,
                1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718,
                862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174,
                1684175153};
    }

    public static boolean isFragmentedMp4(PeekableInput input, boolean checkIsFragmented) throws RawResourceDataSource.RawResourceDataSourceException,
            AssetSource.AssetSourceException, UdpSource.UdpSourceException, ContentSource.ContentSourceException,
            SourceException, HttpSource.HttpSourceException, SourceReadException, Cache.CacheException, EOFException,
            InterruptedIOException, UnsupportedEncodingException, InterruptedException, ParsingException {
        long streamLength = input.length;
        // An unknown length (-1) or a length over 4096 caps the search at 4096 bytes; a shorter
        // stream, such as 1000 bytes, is searched whole.
        int searchLimit = (int) ((streamLength == -1 || streamLength > 4096) ? 4096 : streamLength);
        boolean isFragmented = false;
        boolean foundGoodFileType = false;
        int atomOffset = 0;
        // One buffer is reused through reset for every atom header and for the ftyp payload.
        ByteReader ftypAtomData = new ByteReader(64, 0);
        while (atomOffset < searchLimit) {
            ftypAtomData.reset(8);
            // Peeking leaves the read position alone, so the input can still be read from its
            // start after sniffing.
            input.peekFully(ftypAtomData.data, 0, 8, false);
            long atomSize = ftypAtomData.readUnsignedInt();
            int atomType = ftypAtomData.readInt();
            int headerSize = 8;
            // A size of 1 means a 64-bit size follows the type, making the header 16 bytes; a size
            // of 0 means the atom runs to the end of the input, and is computed only when the
            // length is known.
            if (atomSize == 1) {
                input.peekFully(ftypAtomData.data, 8, 8, false);
                headerSize = 16;
                ftypAtomData.setLimit(16);
                atomSize = ftypAtomData.readUnsignedLong();
            } else if (atomSize == 0) {
                long inputLength = input.length;
                if (inputLength != -1) {
                    atomSize = (inputLength - input.getPosition()) + 8;
                }
            }
            // A size smaller than the atom's own header is rejected; this also catches a size-0
            // atom whose input length is unknown, since its size stays 0.
            if (atomSize < headerSize) {
                return false;
            }
            atomOffset += headerSize;
            // 'moov'
            if (atomType == 1836019574) {
                // moov is entered rather than skipped: only its header is consumed, so the next
                // passes read its child atoms, and the window grows by moov's size, clipped to the
                // stream length. Example: a 4096 limit and a 2000-byte moov give 6096.
                searchLimit += (int) atomSize;
                if (streamLength != -1 && searchLimit > streamLength) {
                    searchLimit = (int) streamLength;
                }
            // 'moof' or 'mvex'
            } else if (atomType == 1836019558 || atomType == 1836475768) {
                // isFragmented is set only here, and means a fragment atom was seen.
                isFragmented = true;
                break;
            } else if (atomOffset + atomSize - headerSize >= searchLimit) {
                break;
            } else {
                int atomDataSize = (int) (atomSize - headerSize);
                atomOffset += atomDataSize;
                // 'ftyp'
                if (atomType != 1718909296) {
                    if (atomDataSize != 0) {
                        // Any other atom is skipped by moving the peek position past its payload;
                        // an empty payload needs no move.
                        input.advancePeekPosition(atomDataSize, false);
                    }
                } else if (atomDataSize < 8) {
                    return false;
                } else {
                    ftypAtomData.reset(atomDataSize);
                    input.peekFully(ftypAtomData.data, 0, atomDataSize, false);
                    // The payload is read as 4-byte words: word 0 is the major brand, word 1 is
                    // skipped below, and the rest are compatible brands; a trailing partial word
                    // is dropped by the division. Example: a 22-byte payload gives 5 words, 4 of
                    // them checked.
                    int brandsCount = atomDataSize / 4;
                    int i = 0;
                    while (true) {
                        if (i >= brandsCount) {
                            break;
                        } else if (i == 1) {
                            // the second word is the minor version, not a brand
                            ftypAtomData.skipBytes(4);
                            i++;
                        } else {
                            int currentBrand = ftypAtomData.readInt();
                            // any '3gp' brand
                            if ((currentBrand >>> 8) == 3368816) {
                                foundGoodFileType = true;
                                break;
                            }
                            boolean brandFound = false;
                            int length = knownBrands.length;
                            int brandIndex = 0;
                            while (true) {
                                if (brandIndex >= length) {
                                    break;
                                } else if (knownBrands[brandIndex] == currentBrand) {
                                    brandFound = true;
                                    break;
                                } else {
                                    brandIndex++;
                                }
                            }
                            if (brandFound) {
                                foundGoodFileType = true;
                                break;
                            }
                            i++;
                        }
                    }
                    // An ftyp with no recognized brand rejects the input at once, without scanning
                    // later atoms.
                    if (!foundGoodFileType) {
                        return false;
                    }
                }
            }
        }
        // A walk that ends without a matching ftyp fails, since foundGoodFileType stays false. A
        // match whose fragment state differs from checkIsFragmented also fails; for example, a
        // file with a moof checked with false returns false.
        if (!foundGoodFileType || checkIsFragmented != isFragmented) {
            return false;
        }
        return true;
    }
}
