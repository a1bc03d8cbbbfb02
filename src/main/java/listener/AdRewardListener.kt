package listener

/**
 * 激励广告回调：广告看完并关闭时调用，此时发放奖励。
 */
interface AdRewardListener {
    /**
     * Takes no arguments; the implementer decides what reward to grant.
     */
    fun onAdClosed()
}
