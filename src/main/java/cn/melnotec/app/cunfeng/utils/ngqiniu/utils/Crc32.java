/*
 * Computes CRC-32 checksums with java.util.zip.CRC32 over a byte range, a whole array, or the
 * contents of a file read as a stream.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public final class Crc32 {

	public static long bytes(byte[] bytes, int offset, int length) {
		CRC32 crc32 = new CRC32();
		crc32.update(bytes, offset, length);
		return crc32.getValue();
	}

	public static long bytes(final byte[] bytes) {
		return Crc32.bytes(bytes, 0, bytes.length);
	}

	public static long file(File f) throws IOException {
		FileInputStream fis = new FileInputStream(f);
		// Reads the file in 64 KiB chunks, so memory use stays fixed whatever the file size.
		byte[] buffer = new byte[65536];
		int len;
		CRC32 crc32 = new CRC32();
		try {
			while ((len = fis.read(buffer)) != -1) {
				// Only the bytes actually read in this pass, len of them, go into the checksum, so
				// a short final chunk adds no stale buffer bytes.
				crc32.update(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fis.close();
		}
		return crc32.getValue();
	}
}
