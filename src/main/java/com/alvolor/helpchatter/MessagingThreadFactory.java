/*
 * ThreadFactory that hands every new-thread request to a static MessagingServiceImpl method and
 * returns the thread it builds.
 */
package com.alvolor.helpchatter;

import com.applovin.impl.communicator.MessagingServiceImpl;

import java.util.concurrent.ThreadFactory;

public final class MessagingThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable task){
        return MessagingServiceImpl.e(task);
    }
}
