/*
 * Kotlin Function1 whose invoke ignores its argument and always throws IndexOutOfBoundsException
 * for the stored index.
 */
package com.alvolor.helpchatter;

import kotlin.jvm.functions.Function1;

// 호출되면 지정한 인덱스에 원소가 없다는 예외를 던지는 함수
public final class IndexErrorFunction implements Function1 {
	public final int kind;
	public final int index;
	
	public IndexErrorFunction(int index, int kind)
	{
		this.kind = kind;
		this.index = index;
	}

	@Override
	public final Object invoke(Object obj)
	{
		// kind 0 uses the collection wording and any other kind the sequence wording, so index 5
		// with kind 1 yields "Sequence doesn't contain element at index 5."
		switch (kind)
		{
			case 0: throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + index + ".");
			default: throw new IndexOutOfBoundsException("Sequence doesn't contain element at index " + index + ".");
		}
	}
}
