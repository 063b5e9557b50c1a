package pelnovo.utils;

import java.util.Vector;

/**
 * CStackLifo is a stack.
 * 
 */
public class CStackLifo extends Vector<Object>
{

  /**
   * Vector is Serializable, so a fixed id keeps serialized forms compatible.
   */
  private static final long serialVersionUID = 833570010654331000L;

  /**
   * That pushes an item onto the top of this stack. 
   * @param item as an Object
   * @return the item argument.
   */
  public Object push(Object item)
  {
    // Push puts the item at the end, which is where peek and pop read.
    addElement(item);
    return item;
  }

  /**
   * That removes the object at the top of this stack 
   * and returns that object as the value of this function.
   * @return The object at the top of this stack, or null if this stack is empty.
   */
  public synchronized Object pop()
  {
    // The top is read before removal. An empty stack and a pushed null both make pop return null.
    Object obj = peek();
    if (!this.empty())
    {
      // The top of the stack is the last element of the vector.
      this.removeElementAt(this.size() - 1);
    }
    return obj;
  }

  /**
   *  That looks at the object at the top of this stack 
   *  without removing it from the stack.
   * @return the object at the top of this stack, or null if stack is empty.
   */
  public synchronized Object peek()
  {
    if (this.empty())
    {
      return null;
    }
    return this.elementAt(this.size() - 1);
  }

  /** that tests if this stack is empty.
   * @return true if this stack is empty, false otherwise.
   */
  public boolean empty()
  {
    return this.size() == 0;
  }
}
