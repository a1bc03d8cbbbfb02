package app.media5

/**
 * Pairs a success flag with a message, which is empty on success.
 */
data class OperationResult(val success: Boolean, val errMsg: String){
    override fun toString(): String = "Result(success=$success, errMsg=$errMsg)"
}
