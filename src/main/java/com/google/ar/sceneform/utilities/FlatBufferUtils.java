package com.google.ar.sceneform.utilities;

import java.nio.ByteBuffer;

import org.json.JSONException;

/** Utility Functions for FlatBuff operations. */
public class FlatBufferUtils {
  static {
    // The native library is loaded once, when the class initializes, so it is in place before any
    // call to parseJsonNative.
    System.loadLibrary("ar-runtime-jni");
  }

  /**
   * Parse incoming String into Flatbuffer Bytes.
   *
   * @param jsonString Input String to be parsed.
   * @param fileSchema Input schema against which input String to be parsed.
   * @return Flatbuffer Bytes
   */
  public static ByteBuffer parseJson(String jsonString, String fileSchema) throws JSONException {
    // The buffer wraps the returned array directly, so writes through it change that array.
    return ByteBuffer.wrap(parseJsonNative(jsonString, fileSchema));
  }

  public static native byte[] parseJsonNative(String jsonString, String fileSchema);
}
