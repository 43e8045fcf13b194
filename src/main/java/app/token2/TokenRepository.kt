package app.token2

import com.valtalia.domain.models.token.Token
import kotlinx.coroutines.flow.Flow
import onboarding.AccountType

public interface TokenRepository {
    public abstract suspend fun requestTokenByRefresh(refreshToken: String): Token
    public abstract suspend fun clearToken()
    public abstract fun tokenFlow(): Flow<Token?>
    /**
     * Nullable by type: a refresh that fails twice clears the session and gives null.
     */
    public abstract suspend fun refreshToken2(): Token?
    /** The stored expiry time, in epoch milliseconds, or null when none is stored. */
    public abstract suspend fun getLastRefreshTime(): Long?
    public abstract suspend fun getCurrentUserId(): Int?
    public abstract fun accountTypeFlow(): Flow<AccountType>
    public abstract suspend fun saveToken(token: Token)
    /** The stored token, fetching an anonymous one first when none is stored. */
    public abstract suspend fun getValidToken(): Token?
    public abstract suspend fun tryRefreshToken2(): Token?
}
