package com.alvolor.helpchatter

import com.ironsource.Df
import com.ironsource.Ef

// Helper for scheduling delayed tasks
object DelayedTasks {

    // Schedules a delayed task
    fun scheduleWithDelay(df: Df, owner: Any, delay: Long, block: (Any?) -> Any?): Df.a_2 {
        // Create a task wrapper using Ef.a
        val task = Ef.a(owner, block)
        // Schedule the task with the specified delay
        return df.b(task, delay)
    }
}
