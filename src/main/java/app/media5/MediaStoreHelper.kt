/*
 * Saves, finds and deletes media entries through Android's MediaStore for the type keys image,
 * audio, video and download. saveMedia builds ContentValues with createContentValues, inserts a
 * row at the base URI given by baseUriFor, copies the input stream into that row and then sends an
 * update. A failed step stops the method and returns an OperationResult that carries a message.
 * deleteMedia gets its target from findFirstUri, which runs query and appends the first matching
 * id to the base URI.
 */
package app.media5

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import java.io.InputStream
import java.io.OutputStream

object MediaStoreHelper {
    // 插入媒体文件
    @RequiresApi(Build.VERSION_CODES.Q)
    @JvmOverloads
    fun saveMedia(context: Context, inputStream: InputStream, fileType: String, displayName: String, path: String? = null, relativePath: String? = null, mimeType: String? = null, title: String? = null, data: String? = null, duration: Int? = null, resolution: String? = null): OperationResult {
        val contentValues = createContentValues(fileType,displayName,path,relativePath,mimeType,title,data,duration,resolution)
        // Values are built before the type is checked, so an unknown type still builds them and
        // then fails here without touching the database.
        val baseUri = baseUriFor(fileType)?:return OperationResult(false,"base uri is null");
        val resolver = context.contentResolver?:return OperationResult(false,"resolver is null")
        val insertUri = resolver.insert(baseUri, contentValues)?:return OperationResult(false,"insert database fail")

        // 将文件数据写入 MediaStore 中的 URI
       try {
           // If the resolver gives no stream, the copy is skipped and the method goes on as if the
           // write had worked.
           openOutputStream(resolver, insertUri, "w")?.use { outputStream ->
                   inputStream.copyTo(outputStream)
           }
           // The caller's input stream is closed only on the success path; it stays open when the
           // copy throws.
           inputStream.close()
       }catch (ex:Exception){
           // This removes the row that was just inserted so that no entry is left without its
           // data; any error from the delete is ignored.
           runCatching { resolver.delete(insertUri, null, null) }
           return OperationResult(false,"write file fail:"+ex.message)
       }
        //刷新媒体库
        contentValues.clear()
        try {
            // The update is sent with the values cleared. A negative count or an exception is
            // reported as a failure.
            var result = resolver.update(insertUri, contentValues, null, null)
            if(result<0) {
                return OperationResult(false, "update fail:" +result)
            }
        }catch (ex:Exception){
            return OperationResult(false,"update database fail"+ex.message)
        }
        return OperationResult(true,"");
    }

    // 删除媒体文件
    @RequiresApi(Build.VERSION_CODES.Q)
    fun deleteMedia(context: Context, fileType: String, statement: QueryStatement?):OperationResult {
        val resolver = context.contentResolver?:return OperationResult(false,"resolver is null")
        // Only the first row that matches is deleted, even when the statement matches several.
        val uri = findFirstUri(context,fileType,statement)?:return OperationResult(false,"uri is null")
        val result = resolver.delete(uri,null,null)
        // A count of zero, meaning nothing was removed, is also treated as a failure.
        if(result<=0){
            return OperationResult(false,"delete fail:"+result)
        }
        return OperationResult(true,"")
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun findFirstUri(context: Context,type:String,statement:QueryStatement?):Uri?{
        val baseUri = baseUriFor(type)?:return null
        var cursor = query(context, baseUri, statement)?:return null
        cursor.use { cursor ->
               var columnIdx= cursor.getColumnIndex(MediaStore.Images.Media._ID)
               // An empty cursor makes moveToFirst false, so the method returns null. For example,
               // id 42 on the image base gives that base URI with /42 appended.
               if(columnIdx>=0 && cursor.moveToFirst()){
                   var id = cursor.getInt(columnIdx)
                   return Uri.withAppendedPath(baseUri,id.toString())
               }
        }
        return null
    }

    /*用于查询媒体库文件
      context:当前的c对象
      uri:查询的引用
      statement:查询的条件，为null则查询所有
      projection:返回的数据字段，默认只返回id字段
      sortOrder:排序方式
    * */
    @JvmOverloads
    fun query(context: Context,uri: Uri,statement: QueryStatement? =null,projection:Array<String> = arrayOf(MediaStore.MediaColumns._ID),sortOrder:String?=null) :Cursor?{
        val resolver = context.contentResolver
        // A null statement gives a null selection and null args, so the query matches every row.
        val selection = statement?.selection?.toString()
        val args = statement?.args?.toTypedArray()
        return resolver.query(
            uri, // 查询的 URI
            projection, // 要返回的列
            selection, // 查询条件
            args, // 查询条件参数
            sortOrder // 排序方式 (可选)
        )
    }

    /*判断uri是否存在
     * */
    fun exists(context:Context,uri: Uri) : Boolean{
        // All columns are requested; the URI counts as existing when at least one row comes back.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close()
            return true
        }
        cursor?.close()
        return false
    }

    /* 根据type获取对应的照片、音乐、视频、download目录
     * */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun baseUriFor(type: String): Uri? {
        // Keys must match exactly, including case; any other key returns null, and callers report
        // that as a failure.
        return when (type) {
            "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            "download" -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
            else -> null
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    @JvmOverloads
    fun createContentValues(fileType:String? = null,displayName:String? = null,path: String? = null,relativePath:String? = null,mimeType: String? = null,title: String? = null,data:String? = null,duration:Int? = null,resolution:String? = null): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        // An explicit relativePath wins. Otherwise the type picks a folder, so "video" goes to
        // DCIM, and an unknown type stores an empty path.
        if (!relativePath.isNullOrBlank()) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        }else if (!fileType.isNullOrBlank()) {
            val defaultPath= when (fileType) {
                "image" -> Environment.DIRECTORY_DCIM
                "audio" -> Environment.DIRECTORY_MUSIC
                "video" -> Environment.DIRECTORY_DCIM
                "download" -> Environment.DIRECTORY_DOWNLOADS
                else -> ""
            }
            // path is checked but not appended to the relative path
            if(path!= null && !path.isBlank()){
            }
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, defaultPath)
        }
        if(!data.isNullOrBlank()) {
            contentValues.put(MediaStore.MediaColumns.DATA, data)
        }
        if(duration!= null) {
            contentValues.put(MediaStore.MediaColumns.DURATION, duration)
        }
        if(resolution != null) {
            contentValues.put(MediaStore.MediaColumns.RESOLUTION, resolution)
        }
        // A null mimeType or title is still put, so the column is stored as null.
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        contentValues.put(MediaStore.MediaColumns.TITLE, title)
        // DATE_MODIFIED is in seconds, so 5250 ms becomes 5.
        val currentTimeInSeconds = System.currentTimeMillis() / 1000
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTimeInSeconds)
        return contentValues
    }

    /**
     * The default mode "w" opens the row for writing.
     */
    @JvmOverloads
    fun openOutputStream(resolver: ContentResolver, uri: Uri, mode: String = "w"): OutputStream? =
        resolver.openOutputStream(uri, mode)
}
