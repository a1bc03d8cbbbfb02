/*
 * Finds the rotation a JPEG's EXIF orientation tag asks for and saves an upright copy of the
 * image. rotateImageFile loads the file with readAllBytes and passes the bytes to
 * getJpegOrientation. That method walks the JPEG segments to the EXIF block and then through the
 * first TIFF directory, reading each field with readInt in the byte order the block declares. When
 * the angle is not zero, the file is decoded again, turned with rotateBitmap and saved.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ImageUtil {

    //读取图片角度
    //只处理JPEG的角度信息
    public final static byte[] JPEG_HEADER = new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff}; // "jpg" 文件头标记常量

    /**
     * Returns 0, 90, 180 or 270. It returns 0 for null or non-JPEG input, a bad segment length, a
     * missing EXIF block, or an orientation other than 3, 6 or 8.
     */
    public static int getJpegOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        if (!isJpeg(jpeg)) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Walk the JPEG markers until the EXIF segment is found.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            // The loop condition has already consumed the 0xFF, so offset is on the marker code. A
            // second 0xFF is fill, and the loop goes round again without stepping past it.
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = readInt(jpeg, offset, 2, false);
            // offset is on the two-byte length field, which counts itself, so offset + length is
            // the end of the segment.
            if (length < 2 || offset + length > jpeg.length) {
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 && readInt(jpeg, offset + 2, 4, false) == 0x45786966 && readInt(jpeg, offset + 6, 2, false) == 0) {
                // The eight bytes are the length field, the Exif identifier and its two zero
                // bytes. Afterwards offset sits on the TIFF header and length holds the rest of
                // the segment.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            // Resetting length means that only the EXIF break leaves it above 8 for the block
            // below.
            length = 0;
        }
        // Read the orientation tag from the EXIF data.
        if (length > 8) {
            // Identify the byte order.
            int tag = readInt(jpeg, offset, 4, false);
            // A TIFF header opens with II for little-endian or MM for big-endian, followed by 42.
            if (tag != 0x49492a00 && tag != 0x4d4d002a) {
                return 0;
            }
            boolean littleEndian = (tag == 0x49492a00);

            // Get the offset and check if it is reasonable.
            int count = readInt(jpeg, offset + 4, 4, littleEndian) + 2;
            // count is the first directory's offset from the TIFF header plus 2, which puts offset
            // past the directory's entry-count word. The smallest valid offset is 8, just after
            // the header, which gives 10.
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = readInt(jpeg, offset - 2, 2, littleEndian);
            // Each directory entry is 12 bytes: tag, type, value count and a 4-byte value field.
            // The first two bytes of the value field hold a short value such as the orientation.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = readInt(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = readInt(jpeg, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;
                        case 3:
                            return 180;
                        case 6:
                            return 90;
                        case 8:
                            return 270;
                        default:
                            return 0;
                    }
                }
                offset += 12;
                length -= 12;
            }
        }
        return 0;
    }

    // isJpeg 判断是否为jpg图片
    public static boolean isJpeg(byte[] c) {
        if (c == null || c.length < 3) {
            return false;
        }
        byte[] head = new byte[3];
        head[0] = c[0];
        head[1] = c[1];
        head[2] = c[2];
        return Arrays.equals(JPEG_HEADER, head);
    }

    /**
     * Builds a value from up to 4 bytes; for little-endian it starts at the last byte and steps
     * back. For example, bytes 0x12 0x34 give 0x1234 big-endian and 0x3412 little-endian. The
     * caller must keep offset + length within the array.
     */
    public static int readInt(byte[] bytes, int offset, int length, boolean littleEndian) {
        int n = 0;
        int stride = 1;

        if (littleEndian) {
            offset += length - 1;
            stride = -1;
        }

        while (length-- > 0) {
            n = (n << 8) | (bytes[offset] & 0xFF);
            offset += stride;
        }
        return n;
    }


    /**
     * Rotates about the origin. createBitmap works out the rotated bounds, so a 90 or 270 turn
     * swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //jpeg的角度进行处理
    public static String rotateImageFile(final String filePath, final String outputPath) {
        // Returns outputPath when the image needed turning and a file exists there afterwards.
        // Otherwise it returns null, including when the file can't be read or has no rotation.
        final File file = new File(filePath);
        //读取磁盘上的图片文件
        byte[] jpeg = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            jpeg = readAllBytes(fis);
        } catch (Throwable ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignored) {
                }
            }
        }
        if (jpeg == null || jpeg.length < 1) {
            return null;
        }

        final int rotateDegree = getJpegOrientation(jpeg);
        if (rotateDegree == 0) {
            return null;
        }

        //根据角度进行处理
        Bitmap bitmap = null;
        Bitmap bitmapTmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        try {
            // The file is opened a second time because the first stream was read to its end and
            // closed.
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, options);
            bitmapTmp = rotateBitmap(bitmap, rotateDegree);
            FileUtils2.saveBitmap(null, outputPath, bitmapTmp,100);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable ignored) {
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            if (bitmapTmp != null && !bitmapTmp.isRecycled()) {
                bitmapTmp.recycle();
            }
        }

        if (FileUtils2.isFileExists(outputPath)) {
            return outputPath;
        }
        return null;
    }

    /**
     * Reads to the end of the stream but does not close it, since the caller owns it. A null
     * stream or any read exception gives an empty array, never null.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        if (inputStream == null) {
            return new byte[0];
        }

        final int DEFAULT_BUFFER_SIZE = 0x1000;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
        int len;
        try {
            while ((len = inputStream.read(buf, 0, DEFAULT_BUFFER_SIZE)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (Exception e) {
            return new byte[0];
        } finally {
            try {
                bos.close();
            } catch (IOException ignored) {
            }
        }
        return bos.toByteArray();
    }
}
