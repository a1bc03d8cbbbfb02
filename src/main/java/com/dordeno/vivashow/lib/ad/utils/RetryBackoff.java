/*
 * Counts retries and turns the count into a delay in whole seconds that follows the Fibonacci
 * sequence, capped by a maximum retry count.
 */
package com.dordeno.vivashow.lib.ad.utils;

public class RetryBackoff
{

    public static final int MAX_RETRY_COUNT = 20;

    public int retryCount = 0;

    public RetryBackoff()
    {
    }

    public final int fibonacci(int n)
    {
        if (n == 0)
        {
            return 1;
        }
        else if (n == 1)
        {
            return 1;
        }
        return fibonacci(n - 1) + fibonacci(n - 2);
    }

    public long getBackoffMillis()
    {
        // A count of 0 or 1 gives 1000 ms, 2 gives 2000 ms and 5 gives 8000 ms; fibonacci
        // recomputes the sequence recursively on every call.
        return fibonacci(retryCount) * 1000L;
    }

    public void reset()
    {
        retryCount = 0;
    }

    public void increaseRetryCount()
    {
        retryCount++;
    }

    public boolean canRetry()
    {
        // Allows a retry while the count is 0 through 19; increaseRetryCount itself does not check
        // this limit.
        return retryCount < MAX_RETRY_COUNT;
    }

    public RetryBackoff(int unused)
    {
    }
}
