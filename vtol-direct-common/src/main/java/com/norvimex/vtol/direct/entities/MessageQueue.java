/*
 * First-in, first-out queue of objects, built as a singly linked list with front and tail
 * pointers. The three public methods synchronize on the queue instance. pop returns null when the
 * queue is empty, so a pushed null cannot be told apart from an empty queue.
 */
package com.norvimex.vtol.direct.entities;

public class MessageQueue {

	protected class MessageQueueItem{
		Object currentMessage = null;
		MessageQueueItem nextMessageQueueItem = null;
		
		protected MessageQueueItem(Object _message){
			this.currentMessage = _message;
			this.nextMessageQueueItem =null;
		}
	}
	
	MessageQueueItem frontMessageQueueItem = null;
	MessageQueueItem tailMessageQueueItem = null;
	
	public MessageQueue(){}

	public synchronized Object pop(){
		if(frontMessageQueueItem==null) 
			return null;
		
		Object _message = frontMessageQueueItem.currentMessage;
		
		// Popping the last item clears both pointers. If the tail stayed set, push's both-null
		// test would fail and it would link new items onto a detached node, losing them.
		if(frontMessageQueueItem==tailMessageQueueItem){
			frontMessageQueueItem = null;
			tailMessageQueueItem = null;
			return _message;
		}
		
		frontMessageQueueItem = frontMessageQueueItem.nextMessageQueueItem;
		return _message;
	}
	
	public synchronized void push(Object _message){
		// An empty queue makes the new item both front and tail. Otherwise the item is linked
		// after the tail.
		if((frontMessageQueueItem==null) && (tailMessageQueueItem==null)){
			frontMessageQueueItem = tailMessageQueueItem = new MessageQueueItem(_message);		
			return;
		}

		MessageQueueItem _messageQueueItem = new MessageQueueItem(_message);
		tailMessageQueueItem.nextMessageQueueItem = _messageQueueItem;
		tailMessageQueueItem = _messageQueueItem;
	}

	public synchronized boolean isEmpty(){
		return (frontMessageQueueItem==null) && (tailMessageQueueItem==null);
	}
}
