/*
 * Keeps an ordered list of map update tasks and uses it as a first-in, first-out queue. Duplicates
 * are judged by isEqual rather than equals: insert skips a task that is already present, and
 * insertAtTop moves it to the front. The backing CopyOnWriteArrayList lets loops iterate over a
 * snapshot while other threads change the list.
 */
package com.brabevel.core.map.util;

import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.map.MapUpdateTask;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapUpdateQueue {

    public final String TAG = MapUpdateQueue.class.getSimpleName();

    public CopyOnWriteArrayList<MapUpdateTask> taskQueue = new CopyOnWriteArrayList<>();

    public String allTasksToString() {
        StringBuilder stringBuilder = new StringBuilder("All tasks : \n");
        for (MapUpdateTask task : taskQueue) {
            stringBuilder.append(task.toString());
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }

    /**
     * Compares with isEqual, so a different object describing the same update counts as present.
     */
    public boolean contains(MapUpdateTask task) {
        if (taskQueue.isEmpty()) {
            return false;
        }

        for (MapUpdateTask t : taskQueue) {
            if (t.isEqual(task)) {
                return true;
            }
        }

        return false;
    }

    public List<MapUpdateTask> getAllTasks() {
        // Returns a copy, so changes to the returned list do not affect the queue.
        return new ArrayList<>(taskQueue);
    }

    public void insert(MapUpdateTask task) {
        if (contains(task)) {
            Plog.w("Task " + task.toString() + " is already in queue - won't insert again.");
            return;
        }

        taskQueue.add(task);
    }

    /**
     * Removing equal tasks first keeps only one copy, and the next pop returns this task.
     */
    public void insertAtTop(MapUpdateTask task) {
        taskQueue.removeIf(t -> t.isEqual(task));

        taskQueue.add(0, task);
    }

    public boolean isEmpty() {
        return taskQueue.isEmpty();
    }

    /**
     * Returns null instead of throwing when the queue is empty.
     */
    public MapUpdateTask pop() {
        if(taskQueue.isEmpty()) {
            Plog.v("Popping from an empty queue.");
            return null;
        }

        MapUpdateTask task = taskQueue.get(0);
        taskQueue.remove(0);

        return task;
    }

    public void removeAllTasks() {
        taskQueue.clear();
    }

    /**
     * Matching tasks are gathered first and then removed in one call. removeAll matches them by
     * equals.
     */
    public void removeAllTasksWithType(DataType type) {
        if (taskQueue.isEmpty()) {
            Plog.v("Remove all task on an empty queue.");
            return;
        }

        List<MapUpdateTask> tasksToRemove = new ArrayList<>();
        for (MapUpdateTask t : taskQueue) {
            if (t.getType().equals(type)) {
                tasksToRemove.add(t);
            }
        }

        taskQueue.removeAll(tasksToRemove);
    }

    public void removeTask(MapUpdateTask task) {
        if (taskQueue.isEmpty()) {
            Plog.v("Remove task on an empty queue.");
            return;
        }

        // Removes by equals, unlike contains and insertAtTop, which compare with isEqual.
        taskQueue.remove(task);
    }
}
