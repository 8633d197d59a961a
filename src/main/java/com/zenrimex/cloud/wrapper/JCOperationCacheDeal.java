package com.zenrimex.cloud.wrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pairs the results of SDK operations with the blocks waiting for them, by operation id. A block
 * added with addOperation runs once; one added with addNotAutoDelOperation runs for every result
 * (progress included) until removeNotAutoDelOperation.
 */
public class JCOperationCacheDeal {

    public interface OperationBlock {
        void block(boolean success, int errorCode, Object result);
    }

    private static final JCOperationCacheDeal INSTANCE = new JCOperationCacheDeal();

    private final Map<Integer, OperationBlock> mOperations = new ConcurrentHashMap<>();
    private final Map<Integer, OperationBlock> mNotAutoDelOperations = new ConcurrentHashMap<>();

    public static JCOperationCacheDeal getInstance() {
        return INSTANCE;
    }

    public void addOperation(int operationId, OperationBlock block) {
        if (block != null) {
            mOperations.put(operationId, block);
        }
    }

    public void addNotAutoDelOperation(int operationId, OperationBlock block) {
        if (block != null) {
            mNotAutoDelOperations.put(operationId, block);
        }
    }

    public void removeNotAutoDelOperation(int operationId) {
        mNotAutoDelOperations.remove(operationId);
    }

    /** Hands a result to the block waiting for operationId; false when none waits. */
    public boolean dealOperation(int operationId, boolean success, int errorCode, Object result) {
        OperationBlock block = mOperations.remove(operationId);
        if (block == null) {
            block = mNotAutoDelOperations.get(operationId);
        }
        if (block == null) {
            return false;
        }
        block.block(success, errorCode, result);
        return true;
    }
}
