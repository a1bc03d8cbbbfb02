/*
 * Builds SQL-style selection strings and matching argument lists for MediaStore queries on display
 * name, MIME type, title and relative path. Each create* helper fixes which columns may appear and
 * delegates to buildSelectionQuery with exact matching. buildSelectionQuery adds one placeholder
 * clause per non-blank value and collects the values in the same order as the placeholders.
 * appendSelection then extends an existing QueryStatement with one more clause and argument.
 */
package app.media5

import android.os.Build
import android.provider.MediaStore.MediaColumns.DISPLAY_NAME
import android.provider.MediaStore.MediaColumns.MIME_TYPE
import android.provider.MediaStore.MediaColumns.RELATIVE_PATH
import android.provider.MediaStore.MediaColumns.TITLE
import androidx.annotation.RequiresApi

/**
 * Adds one clause and one argument to this statement. The clause should hold exactly one ? so
 * placeholders and args stay aligned. When isDeep is true the clause is joined with and; when
 * false only spaces are added, so that form suits only a selection that is still empty.
 */
fun QueryStatement.appendSelection(
    selection: String,
    args: String,
    isDeep: Boolean
) {
    val concatString =
        "${
            if (isDeep) {
                " and "
            } else {
                " "
            }
        } "
    this.selection.append(concatString + selection)
    this.args.add(args)
}

/**
 * Every argument is null, so the result has an empty selection and no args; a later
 * appendSelection on it should pass isDeep as false.
 */
@RequiresApi(Build.VERSION_CODES.Q)
fun createEmptyQuery(): QueryStatement {
    return buildSelectionQuery(
        displayName = null,
        relativePath = null,
        mimeType = null,
        title = null,
        isFuzzyMatch = false
    )
}

@RequiresApi(Build.VERSION_CODES.Q)
fun createDisplayNameQuery(
    displayName: String?
): QueryStatement {
    return buildSelectionQuery(
        displayName = displayName,
        relativePath = null,
        mimeType = null,
        title = null,
        isFuzzyMatch = false
    )
}

@RequiresApi(Build.VERSION_CODES.Q)
fun createDisplayNameAndPathQuery(
    displayName: String?,
    relativePath: String?
): QueryStatement {
    return buildSelectionQuery(
        displayName = displayName,
        relativePath = relativePath,
        mimeType = null,
        title = null,
        isFuzzyMatch = false
    )
}

@RequiresApi(Build.VERSION_CODES.Q)
fun createMimeTypeQuery(
    displayName: String?,
    relativePath: String?,
    mimeType: String?
): QueryStatement {
    return buildSelectionQuery(
        displayName = displayName,
        relativePath = relativePath,
        mimeType = mimeType,
        title = null,
        isFuzzyMatch = false
    )
}

@RequiresApi(Build.VERSION_CODES.Q)
fun createTitleQuery(
    displayName: String?,
    relativePath: String?,
    mimeType: String?,
    title: String?
): QueryStatement {
    return buildSelectionQuery(
        displayName = displayName,
        relativePath = relativePath,
        mimeType = mimeType,
        title = title,
        isFuzzyMatch = false
    )
}

@RequiresApi(Build.VERSION_CODES.Q)
fun buildSelectionQuery(
    displayName: String?,
    relativePath: String?,
    mimeType: String?,
    title: String?,
    isFuzzyMatch: Boolean,
): QueryStatement {
    // Fuzzy mode swaps = for like, so callers must put any % or _ wildcards inside the values
    // themselves.
    val equalString: String = if (isFuzzyMatch) {
        " like "
    } else {
        " = "
    }
    val builder = StringBuilder()
    val temporaryArgs = mutableListOf<String>()
    // isDeep records whether a clause has already been written, so later clauses get an and
    // prefix. Clause order is display name, MIME type, title, relative path. Example: displayName
    // a.mp3 with relativePath Music/ gives DISPLAY_NAME = ? and RELATIVE_PATH = ? with args
    // [a.mp3, Music/].
    var isDeep = false
    // Null, empty or whitespace-only values are skipped entirely, adding neither a clause nor an
    // arg.
    if (!displayName.isNullOrBlank()) {
        builder.append(
            DISPLAY_NAME + " " + equalString + " ? "
        )
        temporaryArgs.add(displayName)
        isDeep = true
    }
    if (!mimeType.isNullOrBlank()) {
        val prefix = "${
            if (isDeep) {
                " and "
            } else {
                " "
            }
        }"
        builder.append(
            prefix + MIME_TYPE + " " + equalString + " ? "
        )
        temporaryArgs.add(mimeType)
        isDeep = true
    }
    if (!title.isNullOrBlank()) {
        val prefix = "${
            if (isDeep) {
                " and "
            } else {
                " "
            }
        }"
        builder.append(
            prefix + TITLE + " " + equalString + " ? "
        )
        temporaryArgs.add(title)
        isDeep = true
    }
    // As the last clause, this block leaves isDeep unchanged, since nothing follows it.
    if (!relativePath.isNullOrBlank()) {
        val prefix = "${
            if (isDeep) {
                " and "
            } else {
                " "
            }
        }"
        builder.append(
            prefix + RELATIVE_PATH + " " + equalString + " ? "
        )
        temporaryArgs.add(relativePath)
    }
    return QueryStatement(
        builder, temporaryArgs
    )
}
