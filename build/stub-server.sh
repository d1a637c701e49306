#!/usr/bin/env bash
# Builds and starts the stand-in server (stubs/server): compiles it, makes its self-signed
# certificate with keytool (not committed), writes the hosts file and trust store the app's JVM
# uses, then starts it. "background" (the tests) ends it with the process that ran this script
# (the build);
# "foreground" keeps it running until it is stopped.
# Arguments: background|foreground, the build directory, the class path (the Gson and ZXing core
# jars), the address to listen on.
set -euo pipefail
mode=$1
target=$2
classpath=$3
address=${4:-127.0.0.1}
out=$target/stub-server
hosts="server.merchant.example ocr.merchant.example"
mkdir -p "$out/classes"

javac -nowarn -encoding UTF-8 --release 17 -cp "$classpath" -d "$out/classes" $(find stubs/server/src -name '*.java')

if [ ! -f "$out/server.p12" ]; then
    san=$(printf 'dns:%s,' $hosts)
    keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=server.merchant.example" -ext "san=${san%,}" \
        -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
    keytool -importcert -noprompt -alias stub -file "$out/server.crt" \
        -keystore "$out/trust.p12" -storetype PKCS12 -storepass changeit
fi
echo "$address $hosts" > "$out/hosts"

run=(java -cp "$out/classes:$classpath" stub.server.StubServer stubs/server/seed.json "$out/server.p12" changeit "$address" 443)
if [ "$mode" = foreground ]; then
    exec "${run[@]}"
fi
"${run[@]}" --exit-with $PPID > "$out/server.log" 2>&1 &
for _ in $(seq 1 100); do
    grep -q listening "$out/server.log" && exit 0
    kill -0 $! 2>/dev/null || break
    sleep 0.1
done
cat "$out/server.log"
exit 1
