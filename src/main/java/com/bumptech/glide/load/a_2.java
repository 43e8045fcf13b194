/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and stops at
 * the first definite answer. Both methods wrap a stream that cannot mark in a RewindableStream
 * backed by the byte pool, mark it once, and reset it after each parser so every parser starts
 * reading from the same position.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;

import stream.RewindableStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pool.BytePool;

public final class a_2
{
  /**
   * Returns -1 for a null stream, an empty list, or when every parser answers -1. For example, if
   * the second of three parsers returns 90, the third is skipped and 90 is returned.
   */
  public static int a(@NonNull BytePool bytePool, InputStream inputStream, @NonNull List list)
    throws IOException
  {
    int orientation = -1;
    if (inputStream == null) {
      return -1;
    }
    InputStream stream = inputStream;
    if (!inputStream.markSupported()) {
      stream = new RewindableStream(inputStream, bytePool);
    }
    // allow the parsers to read up to 5 MB before rewinding
    stream.mark(5242880);
    int size = list.size();
    for (int j = 0; j < size; j++)
    {
      ImageHeaderParser p = (ImageHeaderParser)list.get(j);
      int result;
      try
      {
        result = p.getOrientation(stream, bytePool);
      }
      finally
      {
        // Resetting in finally restores the mark even when a parser throws.
        stream.reset();
      }
      if (result != -1) {
        orientation = result;
        break;
      }
    }
    return orientation;
  }
  
  @NonNull
  public static ImageHeaderParser.ImageType b(@NonNull BytePool bytePool, InputStream inputStream, @NonNull List list)
    throws IOException
  {
    if (inputStream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    InputStream stream = inputStream;
    if (!inputStream.markSupported()) {
      stream = new RewindableStream(inputStream, bytePool);
    }
    // allow the parsers to read up to 5 MB before rewinding
    stream.mark(5242880);
    int size = list.size();
    for (int i = 0; i < size; i++)
    {
      ImageHeaderParser p = (ImageHeaderParser)list.get(i);
      ImageHeaderParser.ImageType type;
      try
      {
        type = p.getType(stream);
      }
      finally
      {
        stream.reset();
      }
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
