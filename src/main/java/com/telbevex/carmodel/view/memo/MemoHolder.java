package com.telbevex.carmodel.view.memo;

import com.telbevex.carmodel.model.MemoItem;

import java.io.Serializable;

/**
 * Holds a memo id plus an optional memo, which is null by default.
 */
public final class MemoHolder implements Serializable {

    public int getMemoId() {
        return memoId;
    }

    public int memoId;
    public MemoItem memo = null;
    
}
