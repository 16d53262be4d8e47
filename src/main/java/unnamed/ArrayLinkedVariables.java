/*
 * Stores one row of variable coefficients sparsely, as a linked list threaded through three
 * parallel arrays. The list starts at head, and nextIndices gives each slot's successor. add and
 * put walk the chain to update an existing entry or to place a new one in a free slot. A new entry
 * is linked after the last node with a smaller id, so ids stay ascending when the chain already
 * was. tail and full steer where the next slot comes from, and when no slot is free all three
 * arrays double. Every insert or removal also adjusts the variable's usageCount and calls addToRow
 * or removeFromRow with the shared cache, while the positional readers walk the chain and resolve
 * ids through mRow.variables.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayLinkedVariables {
  /**
   * Number of live entries. Every traversal also stops after this many steps, which bounds each
   * loop.
   */
  public int currentSize = 0;
  /**
   * Current capacity of the three arrays, doubled on each growth: 8, 16, 32 and so on.
   */
  public int ROW_SIZE = 8;
  /**
   * For each slot, the slot of the following entry. A value of -1 ends the chain.
   */
  public int[] nextIndices;
  /**
   * Variable id held in each slot. remove writes -1 here, and the slot search treats -1 as a free
   * slot.
   */
  public int[] variableIndices;
  public float[] values;
  public final SolverCache mCache;
  /**
   * First slot of the chain, or -1 when the row is empty.
   */
  public int head = -1;
  /**
   * Last slot handed out in order. Once full, it holds the slot most recently freed.
   */
  public int tail = -1;
  /**
   * Becomes true when in-order slots run out, which switches the slot search to reusing tail or
   * scanning.
   */
  public boolean full = false;
  public final MapEntryMetadata mRow;

  public ArrayLinkedVariables(SolverCache cache, MapEntryMetadata arrayRow) {
    mRow = arrayRow;
    mCache = cache;

    variableIndices = new int[ROW_SIZE];
    nextIndices = new int[ROW_SIZE];
    values = new float[ROW_SIZE];
    head = -1;
    tail = -1;
    full = false;
    currentSize = 0;
  }

  /**
   * Adds value to the variable's coefficient. A missing entry is created, and an entry whose sum
   * cancels to within 0.001 of zero is unlinked. removeFromDefinition decides whether
   * removeFromRow is called on that drop.
   */
  public final void add(SolverVariableHolder variable, float value, boolean removeFromDefinition) {
    // values within 0.001 of zero are ignored
    if (value > -0.001f && value < 0.001f) {
      return;
    }
    // With an empty chain, the entry always takes slot 0, and tail advances from -1 to 0.
    if (head == -1) {
      head = 0;
      values[head] = value;
      variableIndices[head] = variable.id;
      nextIndices[head] = -1;
      variable.usageCount++;
      variable.addToRow(mCache);
      currentSize++;
      if (!full) {
        tail++;
        if (tail >= variableIndices.length) {
          full = true;
          tail = variableIndices.length - 1;
        }
      }
      return;
    }
    int current = head;
    int counter = 0;
    int previous = -1;
    while (current != -1 && counter < currentSize) {
      int idx = variableIndices[current];
      if (idx == variable.id) {
        float sum = values[current] + value;
        // Example: 0.5 + (-0.4995) = 0.0005, which snaps to 0, so the entry is unlinked below.
        if (sum > -0.001f && sum < 0.001f) {
          sum = 0;
        }
        values[current] = sum;
        if (sum == 0) {
          if (current == head) {
            head = nextIndices[current];
          } else {
            nextIndices[previous] = nextIndices[current];
          }
          if (removeFromDefinition) {
            variable.removeFromRow(mCache);
          }
          // When full, the freed slot is kept in tail so the next insert can try it first.
          if (full) {
            tail = current;
          }
          variable.usageCount--;
          currentSize--;
        }
        return;
      }
      // previous ends as the last node with a smaller id, and the new entry links right after it.
      // Example: with ids 2, 5, 9, inserting 7 makes previous the slot holding 5.
      if (variableIndices[current] < variable.id) {
        previous = current;
      }
      current = nextIndices[current];
      counter++;
    }

    int availableSlot = -1;
    int lookAtIndex = tail;

    // find a spot....
    if (full) {
      if (variableIndices[lookAtIndex] != -1) {
        availableSlot = variableIndices.length;
      } else {
        availableSlot = lookAtIndex;
      }
    } else {
      // When not full, the next slot in order after tail is taken.
      availableSlot = lookAtIndex + 1;
    }
    // The scan for a -1 slot runs only when the candidate is past the end but there are fewer
    // entries than slots.
    if (availableSlot >= variableIndices.length && currentSize < variableIndices.length) {
      for (int i = 0; i < variableIndices.length; i++) {
        if (variableIndices[i] == -1) {
          availableSlot = i;
          break;
        }
      }
    }
    // With no free slot, the arrays double and the entry takes the first new slot. Example: length
    // 8 becomes 16, the slot is 8 and tail is 7, and the increment below makes tail 8.
    if (availableSlot >= variableIndices.length) {
      availableSlot = variableIndices.length;
      ROW_SIZE = ROW_SIZE * 2;
      full = false;
      tail = availableSlot - 1;
      values = Arrays.copyOf(values, ROW_SIZE);
      variableIndices = Arrays.copyOf(variableIndices, ROW_SIZE);
      nextIndices = Arrays.copyOf(nextIndices, ROW_SIZE);
    }
    variableIndices[availableSlot] = variable.id;
    values[availableSlot] = value;
    // When no smaller id was seen, the entry becomes the new head.
    if (previous != -1) {
      nextIndices[availableSlot] = nextIndices[previous];
      nextIndices[previous] = availableSlot;
    } else {
      nextIndices[availableSlot] = head;
      head = availableSlot;
    }
    variable.usageCount++;
    variable.addToRow(mCache);
    currentSize++;
    if (!full) {
      tail++;
    }
    if (tail >= variableIndices.length) {
      full = true;
      tail = variableIndices.length - 1;
    }
  }

  /**
   * Calls removeFromRow for each entry that resolves through mRow.variables, then resets the list
   * state. Array contents and usageCount are left as they are, so the next insert starts again at
   * slot 0.
   */
  public final void clear() {
    int currentIndex = head;
    for (int counter = 0; currentIndex != -1 && counter < currentSize; counter++) {
      SolverVariableHolder entry = ((SolverVariableHolder[]) mRow.variables)[variableIndices[currentIndex]];
      if (entry != null) {
        entry.removeFromRow(mCache);
      }
      currentIndex = nextIndices[currentIndex];
    }
    head = -1;
    tail = -1;
    full = false;
    currentSize = 0;
  }

  /**
   * Sets the coefficient, replacing any existing value. Only an exact 0 is treated as removal,
   * unlike add's 0.001 threshold.
   */
  public final void put(SolverVariableHolder variable, float value) {
    if (value == 0) {
      remove(variable, true);
      return;
    }
    if (head == -1) {
      head = 0;
      values[head] = value;
      variableIndices[head] = variable.id;
      nextIndices[head] = -1;
      variable.usageCount++;
      variable.addToRow(mCache);
      currentSize++;
      if (!full) {
        tail++;
        if (tail >= variableIndices.length) {
          full = true;
          tail = variableIndices.length - 1;
        }
      }
      return;
    }
    int current = head;
    int counter = 0;
    int previous = -1;
    while (current != -1 && counter < currentSize) {
      int idx = variableIndices[current];
      if (idx == variable.id) {
        values[current] = value;
        return;
      }
      if (variableIndices[current] < variable.id) {
        previous = current;
      }
      current = nextIndices[current];
      counter++;
    }

    int availableSlot = -1;
    int lookAtIndex = tail;

    // find a spot....
    if (full) {
      if (variableIndices[lookAtIndex] != -1) {
        availableSlot = variableIndices.length;
      } else {
        availableSlot = lookAtIndex;
      }
    } else {
      availableSlot = lookAtIndex + 1;
    }
    if (availableSlot >= variableIndices.length && currentSize < variableIndices.length) {
      for (int i = 0; i < variableIndices.length; i++) {
        if (variableIndices[i] == -1) {
          availableSlot = i;
          break;
        }
      }
    }
    if (availableSlot >= variableIndices.length) {
      availableSlot = variableIndices.length;
      ROW_SIZE = ROW_SIZE * 2;
      full = false;
      tail = availableSlot - 1;
      values = Arrays.copyOf(values, ROW_SIZE);
      variableIndices = Arrays.copyOf(variableIndices, ROW_SIZE);
      nextIndices = Arrays.copyOf(nextIndices, ROW_SIZE);
    }
    this.variableIndices[availableSlot] = variable.id;
    values[availableSlot] = value;
    if (previous != -1) {
      nextIndices[availableSlot] = nextIndices[previous];
      nextIndices[previous] = availableSlot;
    } else {
      nextIndices[availableSlot] = head;
      head = availableSlot;
    }
    variable.usageCount++;
    variable.addToRow(mCache);
    currentSize++;
    if (!full) {
      tail++;
    }
    // Unlike add, put also marks the row full once the entry count reaches capacity.
    if (currentSize >= variableIndices.length) {
      full = true;
    }
    if (tail >= variableIndices.length) {
      full = true;
      tail = variableIndices.length - 1;
    }
  }

  /**
   * Unlinks the variable's entry, marks its slot -1 and returns the old coefficient. It returns 0
   * when the row is empty or the variable is absent. Here previous tracks every node, so it is
   * always the direct predecessor.
   */
  public final float remove(SolverVariableHolder variable, boolean removeFromDefinition) {
    if (head == -1) {
      return 0;
    }
    int current = head;
    int counter = 0;
    int previous = -1;
    while (current != -1 && counter < currentSize) {
      int idx = variableIndices[current];
      if (idx == variable.id) {
        if (current == head) {
          head = nextIndices[current];
        } else {
          nextIndices[previous] = nextIndices[current];
        }
        if (removeFromDefinition) {
          variable.removeFromRow(mCache);
        }
        variable.usageCount--;
        currentSize--;
        variableIndices[current] = -1;
        if (full) {
          tail = current;
        }
        // values[current] is still intact after unlinking, so the old coefficient can be returned.
        return values[current];
      }
      previous = current;
      current = nextIndices[current];
      counter++;
    }
    return 0;
  }

  /**
   * An absent variable reads as 0.
   */
  public final float getVariableValue(SolverVariableHolder variable) {
    int current = head;
    int counter = 0;
    while (current != -1 && counter < currentSize) {
      if (variableIndices[current] == variable.id) {
        return values[current];
      }
      current = nextIndices[current];
      counter++;
    }
    return 0;
  }

  public final int getCurrentSize() {
    return currentSize;
  }

  /**
   * index is a position along the chain, not a slot number. Any position at or beyond currentSize
   * gives null.
   */
  public final SolverVariableHolder getVariable(int index) {
    int current = head;
    int counter = 0;
    while (current != -1 && counter < currentSize) {
      if (counter == index) {
        return ((SolverVariableHolder[]) mRow.variables)[variableIndices[current]];
      }
      current = nextIndices[current];
      counter++;
    }
    return null;
  }

  /**
   * Same positional walk as getVariable. An out-of-range position gives 0.
   */
  public final float getValueAt(int index) {
    int current = head;
    int counter = 0;
    while (current != -1 && counter < currentSize) {
      if (counter == index) {
        return values[current];
      }
      current = nextIndices[current];
      counter++;
    }
    return 0;
  }

  @Override
  public final String toString() {
    String result = "";
    int current = head;
    int counter = 0;
    while (current != -1 && counter < currentSize) {
      result += " -> ";
      result += values[current] + " : ";
      result += ((SolverVariableHolder[]) mRow.variables)[variableIndices[current]];
      current = nextIndices[current];
      counter++;
    }
    return result;
  }
}
