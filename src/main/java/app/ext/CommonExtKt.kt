/*
 * General-purpose top-level helpers: range-to-list builders, in-place list merges keyed by an
 * optional extractor, null-defaulting numeric checks, resource, toast and Uri lookups, reflection
 * access to fields and annotations, Parcel-based size and copy helpers, and calendar day
 * comparisons. None of them keep state of their own. The resource, toast, color, drawable and Uri
 * helpers read the context from AppContextHolder at each call. The list merges mutate the receiver
 * in place, while replaceOrAppend and copy return new arrays.
 */
package app.ext

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.config3.UriHelper
import appcontext.AppContextHolder
import app.json.GsonUtils
import com.privatra.vivashow.library.commonutils.ToastUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.reflect.Field
import java.math.BigDecimal
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * Calls transform for every index from 0 through end inclusive, so end = 3 yields four elements
 * from 0, 1, 2 and 3. A null or zero end gives an empty list. The capacity is end itself, so end
 * must not be negative.
 */
inline fun <R> mapRangeToList(end: Int?, transform: (Int) -> R): List<R> {
    val destination = ArrayList<R>(end.orZeroInt())
    if (end != null && end >= 1) {
        for (i in 0..end) {
            destination.add(transform(i))
        }
    }
    return destination
}

/**
 * The predicate ignores the receiver; when it is true the receiver is returned, and it may be
 * null.
 */
fun <T> T?.takeIfPredicate(predicate: () -> Boolean): T? {
    return if (predicate()) this else null
}

/**
 * Same inclusive 0..end range as mapRangeToList, but null results from transform are skipped
 * instead of stored.
 */
inline fun <R> mapRangeToNonNullList(end: Int?, transform: (Int) -> R?): List<R> {
    val destination = ArrayList<R>(end.orZeroInt())
    if (end != null && end >= 1) {
        for (i in 0..end) {
            transform(i)?.let { destination.add(it) }
        }
    }
    return destination
}

/**
 * Adds into the caller's destination and returns that same collection so calls can chain. A null
 * end, or an end below 1, adds nothing.
 */
fun <R, C : MutableCollection<in R>> mapRangeToNonNull(end: Int?, destination: C, transform: (Int) -> R?): C {
    if (end != null && end >= 1) {
        for (i in 0..end) {
            val item = transform(i)
            if (item != null) {
                destination.add(item)
            }
        }
    }
    return destination
}

fun <R, C : MutableCollection<in R>> mapRangeTo(
        end: Int?,
        destination: C,
        transform: (Int) -> R
): C {
    if (end != null && end >= 1) {
        for (i in 0..end) {
            destination.add(transform(i))
        }
    }
    return destination
}

/** Returns the first element whose key was already produced by an earlier element. */
fun <T, R> List<T>?.firstDuplicateBy(comparator: (T) -> R): T? {
    // Keys are kept in a list, so each lookup is a linear scan, and comparator runs twice per
    // element. A null receiver returns null.
    val keys = ArrayList<R>()
    if (this != null) {
        for (item in this) {
            if (keys.contains(comparator(item))) {
                return item
            }
            keys.add(comparator(item))
        }
    }
    return null
}

/**
 * Each element of otherList overwrites every receiver element that matches it. Elements with no
 * match are not added.
 */
fun <T> MutableList<T>.replaceEachFrom(otherList: List<T>?, extractor: ((T) -> Any?)? = null) {
    otherList?.forEach { other -> this.replaceMatching(other, extractor = extractor) }
}

fun <T> MutableList<T>.replaceMatching(other: T, extractor: ((T) -> Any?)? = null) {

    val listIterator = listIterator()
    while (listIterator.hasNext()) {
        val value = listIterator.next()
        // When extractor is null or returns null, the whole element is compared with equals
        // instead of a key.
        val otherRel = extractor?.invoke(other) ?: other
        val current = extractor?.invoke(value) ?: value
        if (otherRel == current)
            // Every match is replaced, not only the first.
            listIterator.set(other)
    }
}

/**
 * Example with extractor { it.id }: on [a1, b1], other b2 with id b gives [a1, b2], while other c1
 * gives [a1, b1, c1].
 */
fun <T> MutableList<T>.replaceOrAdd(other: T, extractor: ((T) -> Any?)? = null) {
    var matched = false
    val listIterator = listIterator()
    while (listIterator.hasNext()) {
        val value = listIterator.next()
        val otherRel = extractor?.invoke(other) ?: other
        val current = extractor?.invoke(value) ?: value
        if (otherRel == current) {
            listIterator.set(other)
            matched = true
        }
    }

    if (!matched) this.add(other)
}

fun <T> MutableList<T>.replaceOrAddAll(otherList: List<T>?, extractor: ((T) -> Any?)? = null) {
    otherList?.forEach { other -> this.replaceOrAdd(other, extractor = extractor) }
}

/**
 * Membership is checked against the receiver as it grows, so an item repeated in otherList is
 * added once. Receiver elements that already match are left unchanged.
 */
fun <T> MutableList<T>.addAllNotContained(otherList: List<T>?, extractor: ((T) -> Any?)? = null) {
    otherList?.forEach { other ->
        val contained = this.any { value ->
            val current = extractor?.invoke(value) ?: value
            val otherRel = extractor?.invoke(other) ?: other
            current == otherRel
        }

        if (!contained) this.add(other)
    }
}

fun Disposable.addToComposite(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * True when this class equals superClass or extends or implements it.
 */
fun KClass<*>.isSubclassOf(superClass: KClass<*>): Boolean {
    return superClass.java.isAssignableFrom(this.java)
}

/**
 * Null counts as zero, so both isPositive and isNegative are false for null.
 */
fun Int?.isPositive() = orZeroInt() > 0

fun Int?.isNegative() = orZeroInt() < 0

fun Int?.isNullOrZero() = this == null || this == 0

fun Long?.isNullOrZeroLong() = this == null || this == 0L

fun Double?.isPositive() = orZero() > 0

fun Double?.isZero() = orZero() == 0.0

fun Double?.isNegative() = orZero() < 0


val CharSequence?.isNotEmpty: Boolean
    get() = !(this == null || this.isEmpty())

val CharSequence?.isNotBlank: Boolean
    get() = !(this == null || this.isBlank())

fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean = !(this == null || this.isEmpty())

fun <T> Array<T>?.isNotNullOrEmptyArray(): Boolean = !(this == null || this.isEmpty())

fun Any.runIfNotNull(function: (() -> Unit)? = null, call: () -> Unit) {
    this?.let { call() } ?: function?.invoke()
}

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orTrue(): Boolean = this ?: true

fun Int?.orZeroInt(): Int = this ?: 0

fun Long?.orZeroLong(): Long = this ?: 0

fun Int?.orMinusOne(): Int = this ?: -1

fun Double?.orZero(): Double = this ?: 0.0


@JvmOverloads
fun getFormattedString(res: Int, vararg array: Any?): String = AppContextHolder.getContext().getString(res, *array)

@JvmOverloads
fun getStringResource(resId: Int): String = AppContextHolder.getContext().getString(resId)

fun String.showToast() {
    ToastUtils.showToastDuration(AppContextHolder.getContext(), this, Gravity.CENTER)
}

fun showToast(id: Int) {
    ToastUtils.showResToastDuration(AppContextHolder.getContext(), id, Gravity.CENTER)
}

/**
 * Whitespace-only strings count as having no text.
 */
fun String?.hasText(): Boolean = this != null && this.trim().isNotEmpty

/**
 * "  ".orDefault("x") gives "x".
 */
fun String?.orDefault(default: String): String = if (this.hasText()) this!! else default

fun Int.intToStringIfPositive() = if (this > 0) this.toString() else ""

/**
 * Null, zero and negative values all give default. A positive Int is widened to Long before
 * reaching positive.
 */
fun ifPositiveOrElse(value: Int?, default: CharSequence, positive: (Long) -> CharSequence): CharSequence {
    return ifPositiveOrElseLong(value?.toLong(), default, positive)
}

fun ifPositiveOrElseLong(value: Long?, default: CharSequence, positive: (value: Long) -> CharSequence): CharSequence {
    return value?.let { if (it > 0L) positive(it) else default } ?: default
}

fun ifPositiveOrElseInt(value: Int?, default: String, positive: (value: Long) -> String): String {
    return ifPositiveOrElseString(value?.toLong(), default, positive)
}

fun ifPositiveOrElseString(value: Long?, default: String, positive: (value: Long) -> String): String {
    return value?.let { if (it > 0L) positive(it) else default } ?: default
}

/**
 * Values are compared with 0.0, so -0.0 and NaN take default.
 */
fun ifPositiveOrElseDouble(value: Double?, default: String, positive: (value: Double) -> String): String {
    return value?.let { if (it > 0.0) positive(it) else default } ?: default
}

fun Int.limitAtMost(max: Int): Int = if (this > max) max else this

/**
 * At or below min the result is min, so this acts as max(this, min).
 */
fun Int.limitAtLeast(min: Int): Int = if (this > min) this else min

/**
 * max is checked before min, so when min exceeds max every value above max returns max;
 * 5.coerceInRange(0, 3) gives 3.
 */
fun Int.coerceInRange(min: Int, max: Int): Int {
    if (this > max) return max
    if (this < min) return min
    return this
}

fun Int.positiveOrNull(): Int? = if (this > 0) this else null

fun Long.positiveOrNull(): Long? = if (this > 0) this else null

fun Int.positiveOrZero(): Int = if (this > 0) this else 0

/**
 * Any parse failure, including a null or malformed string, returns default, which is transparent
 * unless one is passed.
 */
fun String?.parseColorOrDefault(@ColorInt default: Int = Color.TRANSPARENT): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        default
    }
}

/**
 * "0", "-4" and non-numbers give null; "12" gives 12.
 */
fun String.toPositiveIntOrNull(): Int? {
    return this.toIntOrNull()?.takeIf { it > 0 }
}

/**
 * Runs action for 0 through end inclusive. A null end, or an end below 1, runs nothing.
 */
inline fun <T> forEachInRange(end: Int?, action: (Int) -> T) {
    if (end != null && end >= 1) {
        for (item in 0..end) action(item)
    }
}

@JvmOverloads
fun getColorCompat(colorRes: Int) = ContextCompat.getColor(AppContextHolder.getContext(), colorRes)

fun Uri.getFilePath(): String? {
    val context = AppContextHolder.getContext()
    return UriHelper.getFilePath(context, this)
}

fun Uri.getRealPath(): String? {
    val context = AppContextHolder.getContext()
    return UriHelper.getRealFilePath(context, this)
}

fun Uri.getFileSize(): Long {
    val context = AppContextHolder.getContext()
    return UriHelper.getFileSize(context, this)
}

val <T> List<T>.nullIfEmpty: List<T>?
    get() = if (this.isEmpty()) null else this

@JvmOverloads
fun Int.getDrawableCompat(context: Context = AppContextHolder.getContext()): Drawable? = ContextCompat.getDrawable(context, this)

/**
 * True only on the thread whose Looper is the main one; a thread without a Looper gives false.
 */
fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * Both sides default to 0, so null against null is true and null against 5 is false.
 */
fun Long?.isGreaterOrEqual(other: Long?): Boolean {
    return orZeroLong() >= other.orZeroLong()
}

/**
 * Gives a divisor that is never zero: null and 0 map to 1, and any other value passes through.
 */
fun Double?.nonZeroOrOne(): Double {
    return if (this == null || this == 0.0)
        1.0
    else this
}

fun Float?.nonZeroOrOneFloat(): Float {
    return if (this == null || this == 0f)
        1f
    else this
}

fun Int?.nonZeroOrOneInt(): Int {
    return if (this == null || this == 0)
        1
    else this
}

fun Long?.nonZeroOrOneLong(): Long {
    return if (this == null || this == 0L)
        1
    else this
}

fun Long?.isPositiveLong(): Boolean {
    return orZeroLong() > 0
}

/**
 * Only exactly 0 becomes null; null stays null.
 */
fun Long?.nullIfZero(): Long? {
    return if (this == 0L)
        null
    else this
}

fun BigDecimal?.isPositiveDecimal(): Boolean {
    return this?.toDouble().isPositive()
}

/**
 * Class.toString adds a "class " prefix, so a hash of 42 gives "42class " followed by the lambda
 * class name.
 */
fun (() -> Unit).invokerKeyFor(any: Any): String {
    return any.hashCode().toString() + this.javaClass
}

/**
 * Without a launch intent nothing happens. Otherwise the app starts in a new task before the
 * process is killed and exit is called, so no code after a successful call runs.
 */
fun Context.restartApp() {
    val intent = applicationContext.packageManager
        .getLaunchIntentForPackage(packageName)

    intent?.apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(this)
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}

/**
 * getDeclaredField sees any visibility but only this class. getField sees public fields, including
 * inherited ones. The field found is made accessible, and any failure yields null.
 */
fun Any.getFieldByName(name: String): Field? {
    return try {
        val clazz = javaClass
        val field = try {
            clazz.getDeclaredField(name)
        } catch (e: Exception) {
            clazz.getField(name)
        }
        field.isAccessible = true
        field
    } catch (e: Exception) {
        null
    }
}

/**
 * Looks only one level up, at the direct superclass. Returns null when there is none or the lookup
 * fails.
 */
fun Any.getSuperclassField(name: String): Field? {
    return try {
        val superclass = javaClass.superclass
        val field = superclass?.let {
            try {
                it.getDeclaredField(name)
            } catch (e: Exception) {
                it.getField(name)
            }
        }
        field?.isAccessible = true
        field
    } catch (e: Exception) {
        null
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Field.getFieldValue(obj: Any): T? {
    return try {
        get(obj) as T
    } catch (e: Exception) {
        null
    }
}

fun <T> Any.getFieldValueOrNull(field: Field?): T? {
    return field?.getFieldValue<T>(this)
}

/** Replaces the first element of the same class as [element], or appends it when there is none. */
fun <V : T, T : Any> Array<T>.replaceOrAppend(element: V): Array<T> {
    // Matching uses exact runtime class equality, so a subclass instance does not replace its
    // parent. The receiver is left unmodified: the result is either a changed copy or a new array
    // one element longer.
    val index = this.indexOfFirst { element.javaClass == it.javaClass }

    return if (index >= 0) this.copyOf().apply { set(index, element) }
    else this + element
}

/**
 * element is invoked only when no item satisfies predicate; the new item is then appended and
 * returned.
 */
fun <T> MutableList<T>.findOrAdd(element: () -> T, predicate: (T) -> Boolean): T {
    val foundItem = this.firstOrNull(predicate)
    return if (foundItem != null) foundItem else {
        val item = element()
        this.add(item)
        item
    }
}

/**
 * Gives the number of bytes the bundle occupies once written to a Parcel. The parcel is recycled
 * even when writeBundle throws.
 */
fun Bundle.getBundleSize(): Int {
    val parcel: Parcel = Parcel.obtain()
    try {
        parcel.writeBundle(this)
        return parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}

/**
 * Uses the receiver's runtime class; a null receiver returns null.
 */
fun <T, A : Annotation> T?.getAnnotationOrNull(annotationClass: KClass<A>): A? {
    return (this as Any?)?.javaClass?.getAnnotation(annotationClass.java)
}

fun <T, A : Annotation> T?.getAnnotationOrThrow(annotationClass: KClass<A>): A {
    return getAnnotationOrNull(annotationClass)
            ?: throw RuntimeException("Miss $annotationClass in ${(this as Any?)?.javaClass?.name}")
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Array<T>.copy(): Array<T> {
    val copy = arrayOfNulls<T>(size)
    var index = 0
    for (item in this) {
        copy[index] = item
        index++
    }
    return copy as Array<T>
}

fun <T : Any> T.getClassName() = this.javaClass.name

/**
 * Strips a fixed package prefix when present; other names are returned unchanged.
 */
fun <T : Any> T.getNameWithoutPackagePrefix() = this.javaClass.name.removePrefix("com.jiejing.")

fun <T : Any> T.getSimpleClassName() = this.javaClass.simpleName

/**
 * No separator is used: Foo with hash 7 gives Foo7.
 */
fun <T : Any> T.getSimpleClassNameWithHash() = this.javaClass.simpleName + this.hashCode()

fun <T> String?.parseJson(cls: Class<T>): T {
    return GsonUtils.fromJson(this, cls)
}

/**
 * Joins with no separator. Gives null for a null list and an empty string for an empty one.
 */
fun <T> List<T>?.joinToStringOrNull(): String? {
    return this?.joinToString(separator = "") { it.toString() }
}

/**
 * Null or blank strings are skipped; otherwise prefix is prepended.
 */
fun MutableList<String>.addIfNotEmpty(string: String?, prefix: String = "") {
    if (string.isNotBlank) this.add("$prefix$string")
}

/**
 * A null receiver gives the string "null".
 */
fun Any?.toCharSequenceValue(): CharSequence {
    return this.toString()
}

/**
 * Compares year and day of year in the default time zone. A null timestamp returns true.
 */
fun isToday(timestamp: Long?): Boolean {
    if (timestamp != null) {
        val today = Calendar.getInstance()
        val userInput = Calendar.getInstance().apply { timeInMillis = timestamp }

        return userInput[Calendar.YEAR] == today[Calendar.YEAR] && today[Calendar.DAY_OF_YEAR] - userInput[Calendar.DAY_OF_YEAR] == 0
    }
    return true
}

/**
 * Counts each year gap as 365 days, plus the day-of-year difference. From Dec 30 of a non-leap
 * year (day 364) to Jan 2 (day 2) this gives 365 + 2 - 364 = 3, which is within 4 days. Later
 * years return false, and a later day in the current year gives a negative count.
 */
fun Long.isWithinDays(days: Int): Boolean {
    val today = Calendar.getInstance()
    val userInput = Calendar.getInstance().apply { timeInMillis = this@isWithinDays }

    return if (userInput[Calendar.YEAR] <= today[Calendar.YEAR]) {
        /* Count Day of year and add years */
        (today[Calendar.YEAR] - userInput[Calendar.YEAR]) * 365 + today[Calendar.DAY_OF_YEAR] - userInput[Calendar.DAY_OF_YEAR] < days
    } else false
}

/**
 * Writes the object into a new Parcel, rewinds to position 0 and reads it back with the class's
 * loader, giving a separate instance. Any exception gives null, and the parcel is recycled in
 * every case.
 */
fun <T : Parcelable> T.parcelCopy(): T? {
    var parcel: Parcel? = null
    return try {
        parcel = Parcel.obtain()
        parcel.writeParcelable(this, 0)
        parcel.setDataPosition(0)
        parcel.readParcelable<T>(this.javaClass.classLoader)
    } catch (e: Exception) {
        null
    } finally {
        parcel?.recycle()
    }
}

/**
 * Falls back to the receiver when the round trip fails or reads null.
 */
fun <T : Parcelable> T.parcelCopyOrSelf(): T {
    return this.parcelCopy() ?: this
}
