/**
 * One node of a LinkedQueue: its value and the node after it.
 */
final class QueueNode
{

	Object value;
	QueueNode next;

	/**
	 * The queue argument is not kept, and value and next start null.
	 */
	QueueNode(LinkedQueue queue)
	{
	}
}
