package com.galnonix.oip.display.item;

import com.galnonix.oip.database.entity.contract.Identifiable;

import java.util.ArrayList;
import java.util.List;

public final class ListDiffer<Data extends Identifiable> {

    public static final Companion companion = new Companion();
    private List<? extends Data> previousList;

    /**
     * Compares the provided newList with previousList,
     * then stores a copy of newList as previousList.
     *
     * @return an integer, which is
     * - the index of the first item that is different between the two lists
     * - or -1 if the lists hold the same items
     * - or else the index of the last item both lists share (0 if there is none)
     */
    public final int updateList(List<? extends Data> newList) {
        int previousListSize;
        int newListSize;
        // Stays 0 when there is nothing to compare: on the first call, with a null newList, or
        // with an empty newList. So -1 needs at least one item in each list.
        int result = 0;
        if (newList != null) {
            List<? extends Data> currentPrevious = this.previousList;
            if (currentPrevious != null) {
                newListSize = newList.size();

                for (int i = 0; i < newListSize; ++i) {
                    if (i >= currentPrevious.size()) {
                        break;
                    }

                    Identifiable previousItem = currentPrevious.get(i);
                    Identifiable currentItem = newList.get(i);
                    // A null previous item always counts as a difference.
                    if (previousItem == null || !previousItem.isSameAs(currentItem)) {
                        result = i;
                        break;
                    }

                    // -1 only when both lists end at this same index with every item matching. For
                    // example, previous [a,b] and new [a,b,c] give 1.
                    if (i == newList.size() - 1) {
                        previousListSize = currentPrevious.size();
                        if (i == previousListSize - 1) {
                            result = -1;
                            continue;
                        }
                    }

                    result = i;
                }
            }
        }
        if (newList == null) {
            this.previousList = null;
        } else {
            // A copy, so later changes to the caller's list don't affect the next comparison.
            this.previousList = new ArrayList<>(newList);
        }

        return result;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
