/*
 * Translates textual error names into ErrorKey values through a single switch, covering BLIK token
 * and bank failures, card failures and a general provider error.
 */
package blik;

import app.payment4.ErrorKey;

public final class BlikErrorMapper {
   /**
    * Matching is exact and case-sensitive, so any difference in spelling or case falls to UNKNOWN;
    * a null name makes the String switch throw NullPointerException instead of returning a key.
    */
   public static final ErrorKey parseError(String errorName) {
      switch (errorName) {
         case "BlikTokenInvalid":
            return ErrorKey.BLIK_TOKEN_INVALID;
         case "BlikTokenCanceled":
            return ErrorKey.BLIK_TOKEN_CANCELED;
         case "BlikTokenNonUnique":
            return ErrorKey.BLIK_TOKEN_NON_UNIQUE;
         case "BlikTokenExpired":
            return ErrorKey.BLIK_TOKEN_EXPIRED;
         case "BlikTokenUsed":
            return ErrorKey.BLIK_TOKEN_USED;
         case "BlikTokenExceeded":
            return ErrorKey.BLIK_TOKEN_EXCEEDED;
         case "BlikBankingAppNotActive":
            return ErrorKey.BLIK_BANKING_APP_NOT_ACTIVE;
         case "BlikUserAuthTimeout":
            return ErrorKey.BLIK_USER_AUTH_TIMEOUT;
         case "BlikInsufficientFunds":
            return ErrorKey.BLIK_INSUFFICIENT_FUNDS;
         case "BlikLimitExceeded":
            return ErrorKey.BLIK_LIMIT_EXCEEDED;
         case "BlikBankHasTechnicalBreak":
            return ErrorKey.BLIK_BANK_HAS_TECHNICAL_BREAK;
         case "BlikGeneralError":
            return ErrorKey.BLIK_GENERAL_ERROR;
         case "BlikBankDeclined":
            return ErrorKey.BLIK_BANK_DECLINED;
         case "CardInsufficientFunds":
            return ErrorKey.CARD_INSUFFICIENT_FUNDS;
         case "CardExpired":
            return ErrorKey.CARD_EXPIRED;
         case "CardExceededLimit":
            return ErrorKey.CARD_EXCEEDED_LIMIT;
         case "PayuError":
            return ErrorKey.PAYU_GENERAL_ERROR;
         case "TranscationDeclined":
            return ErrorKey.TRANSACTION_DECLINED;
         // Every unrecognised name, including an empty string, maps to UNKNOWN, so non-null input
         // always yields a non-null key.
         default:
            return ErrorKey.UNKNOWN;
      }
   }
}
