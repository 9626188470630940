/**
 * First-in first-out queue on a singly linked chain: enqueue appends behind the tail, and dequeue
 * takes from the head, returning null when empty. The size count picks each case, since tail is
 * first set only when a second element arrives.
 */
public final class LinkedQueue
{

	private QueueNode head = null;
	private QueueNode tail = null;
	private int size = 0;

	public LinkedQueue()
	{
	}

	public final boolean isEmpty()
	{
		if (size == 0)
		{
			return true;
		} else
		{
			return false;
		}
	}

	public final void enqueue(Object obj)
	{
		QueueNode one = new QueueNode(this);
		one.value = obj;
		one.next = null;
		if (size == 0)
		{
			head = one;
		} else
		{
			if (size == 1)
			{
				tail = one;
				head.next = tail;
			} else
			{
				tail.next = one;
				tail = one;
			}
		}
		size++;
	}

	public final Object dequeue()
	{
		if (size == 0)
		{
			return null;
		}
		Object value = head.value;
		head = head.next;
		size--;
		return value;
	}
}
