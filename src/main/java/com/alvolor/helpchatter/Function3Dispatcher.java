/*
 * A Function3 whose behavior is chosen by kind, with target cast to a different type for each
 * kind.
 */
package com.alvolor.helpchatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class Function3Dispatcher
  implements Function3
{
  public final int kind;
  public final Object target;
  
  public Function3Dispatcher(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final Object invoke(Object first, Object second, Object third)
  {
    Object receiver = target;
	int kind =  this.kind;
	// Kind 0 builds an UndeliveredElementHandler from the channel, the select instance and the
	// third argument; kind 1 passes the first argument as a Throwable to a Function1; kind 2
	// builds an UndeliveredHandler(1, mutex, second); any other kind releases the semaphore and
	// returns Unit.
	if (kind != 0) {
		if (kind != 1) {
		  if (kind != 2)
		  {
			((SemaphoreAndMutexImpl)receiver).release();
			return Unit.INSTANCE;
		  }
		  return new UndeliveredHandler(1, (MutexImpl)receiver, second);
		} else {
		  ((Function1)receiver).invoke((Throwable)first);
		  return Unit.INSTANCE;
		}
	} else {
		return new UndeliveredElementHandler((BufferedChannel)receiver, (SelectInstance)first, third);
	}
    
  }
}
