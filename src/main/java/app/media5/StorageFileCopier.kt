/*
 * Copies a file or directory tree from a given path into shared external storage folders or the
 * app's external files directory. Every full overload resolves a base directory, appends the
 * optional relative path, and hands both paths to File.copyRecursively. The shorter overloads only
 * fill in a default directory and a null relative path. Each returns true when the copy completes
 * and false when no base path is available, while copy errors surface as exceptions.
 */
package app.media5

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException

object StorageFileCopier {

    @Throws(IOException::class)
    fun copyToMusicDirectory(
        srcPath: String,
    ): Boolean {
        return copyToPublicDirectory(
            srcPath = srcPath,
            parentDir = Environment.DIRECTORY_MUSIC,
            relativePath = null
        )
    }

    @Throws(IOException::class)
    fun copyToPublicDirectory(
        srcPath: String,
        parentDir: String,
    ): Boolean {
        return copyToPublicDirectory(
            srcPath = srcPath,
            parentDir = parentDir,
            relativePath = null
        )
    }

    /**
     * [relativePath] is appended to the directory path as is, without a separator.
     */
    @Throws(IOException::class)
    fun copyToPublicDirectory(
        srcPath: String,
        parentDir: String,
        relativePath: String?
    ): Boolean {
        // The destination is the source's own new path, not a folder to copy into, because
        // copyRecursively copies srcFile to exactly destFile. With overwrite left off, directories
        // merge into existing ones, while an existing file at any target position raises an
        // exception, as does a missing source.
        Environment.getExternalStoragePublicDirectory(parentDir).absolutePath?.let {
            // Example: a base ending in Music plus /Albums yields Music/Albums, whereas Albums
            // without the slash would yield MusicAlbums.
            val destinationPath: String = if (relativePath != null) {
                it + relativePath
            } else {
                it
            }
            val srcFile = File(srcPath)
            val destFile = File(destinationPath)
            return srcFile.copyRecursively(destFile)
        }
        return false
    }

    @Throws(IOException::class)
    fun copyToDownloads(
        srcPath: String,
    ): Boolean {
        return copyToDownloads(
            srcPath = srcPath,
            relativePath = null
        )
    }

    @Throws(IOException::class)
    fun copyToDownloads(
        srcPath: String,
        relativePath: String?
    ): Boolean {
        // Same steps as copyToPublicDirectory, with the Downloads directory fixed as the base.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath?.let {
            val destinationPath: String = if (relativePath != null) {
                it + relativePath
            } else {
                it
            }
            val srcFile = File(srcPath)
            val destFile = File(destinationPath)
            return srcFile.copyRecursively(destFile)
        }
        return false
    }

    @Throws(IOException::class)
    fun copyToAppFiles(
        context: Context,
        srcPath: String,
    ): Boolean {
        return copyToAppFiles(
            context = context,
            srcPath = srcPath,
            relativePath = null
        )
    }

    @Throws(IOException::class)
    fun copyToAppFiles(
        context: Context,
        srcPath: String,
        relativePath: String?
    ): Boolean {
        // getExternalFilesDir returns null when that storage is unavailable; in that case nothing
        // is copied and false is returned.
        context.getExternalFilesDir(null)?.absolutePath?.let {
            val destinationPath: String = if (relativePath != null) {
                it + relativePath
            } else {
                it
            }
            val srcFile = File(srcPath)
            val destFile = File(destinationPath)
            return srcFile.copyRecursively(destFile)
        }
        return false
    }

    /**
     * Delegates to copyToPublicDirectoryDefault, whose steps match copyToPublicDirectory, with
     * DCIM as the base.
     */
    @Throws(IOException::class)
    fun copyToDcimDirectory(
        srcPath: String
    ): Boolean {
        return copyToPublicDirectoryDefault(
            srcPath = srcPath,
            parentDir = Environment.DIRECTORY_DCIM,
            relativePath = null
        )
    }

    /**
     * Here the given parentDir replaces DCIM as the base directory.
     */
    @Throws(IOException::class)
    fun copyToDcimDirectory(
        srcPath: String,
        parentDir: String
    ): Boolean {
        return copyToPublicDirectoryDefault(
            srcPath = srcPath,
            parentDir = parentDir,
            relativePath = null
        )
    }

    @Throws(IOException::class)
    fun copyToPublicDirectoryDefault(
        srcPath: String,
        parentDir: String,
        relativePath: String?
    ): Boolean {
        Environment.getExternalStoragePublicDirectory(parentDir).absolutePath?.let {
            val destinationPath: String = if (relativePath != null) {
                it + relativePath
            } else {
                it
            }
            val srcFile = File(srcPath)
            val destFile = File(destinationPath)
            return srcFile.copyRecursively(destFile)
        }
        return false
    }
}
