/*
 * Reports whether a string ends with one of five lowercase image extensions, so a name such as
 * photo.JPG returns false.
 */
package com.garvotia.mast.studio

fun String.isImageFile(): Boolean {
  return this.endsWith(".jpg") || this.endsWith(".webp") || this.endsWith(".png")
      || this.endsWith(".jpeg") || this.endsWith(".gif")
}
